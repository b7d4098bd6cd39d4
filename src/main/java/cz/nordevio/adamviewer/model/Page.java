/*
 * Holds a page's image and description, read from JSON. A page without an image object has a null
 * image.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

/**
 * One page of a tab: an image and its description.
 */
public class Page {
    private UniImage image;
    private String description;

    /**
     * The description becomes an empty string when the key is missing.
     */
    public static Page parse(JSONObject json) {
        Page page = new Page();
        page.image = UniImage.parse(json.optJSONObject("image"));
        page.description = json.optString("description");
        return page;
    }

    public UniImage getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
