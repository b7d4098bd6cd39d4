/*
 * Builds a banner from JSON: an optional image and a link text. A null object gives a banner with
 * both fields null. A missing link becomes an empty string.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

import java.io.Serializable;

public class Banner implements Serializable {
    private UniImage image;
    private String link;

    public static Banner parse(JSONObject json) {
        Banner banner = new Banner();
        if (json != null) {
            banner.image = UniImage.parse(json.optJSONObject("image"));
            banner.link = json.optString("link");
        }
        return banner;
    }
}
