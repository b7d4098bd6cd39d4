/*
 * Holds an image's full and medium sizes as Size objects, each wrapping one url. parse builds both
 * from a JSON object. The url falls back to an empty string, so callers get a string even when a
 * size is absent.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An image in its sizes, e.g. {"full": {"url": ...}, "medium": {"url": ...}}; a missing medium size
 * is the full one.
 */
public class UniImage implements Serializable {
    private Size full;
    private Size medium;

    /**
     * Returns null for a null object.
     */
    public static UniImage parse(JSONObject json) {
        if (json == null) return null;
        UniImage image = new UniImage();
        // A missing full object still yields a Size, with an empty url.
        image.full = Size.parse(json.optJSONObject("full"));
        // A medium key with a non-object value also gives a Size with an empty url, since
        // optJSONObject returns null for it. With no medium key, both fields point to the same
        // Size.
        image.medium = json.has("medium") ? Size.parse(json.optJSONObject("medium")) : image.full;
        return image;
    }

    public Size getFull() {
        return full;
    }

    public Size getMedium() {
        return medium;
    }

    public static class Size implements Serializable {
        private String url = "";

        static Size parse(JSONObject json) {
            Size size = new Size();
            if (json != null) size.url = json.optString("url");
            return size;
        }

        public String getUrl() {
            return url;
        }
    }
}
