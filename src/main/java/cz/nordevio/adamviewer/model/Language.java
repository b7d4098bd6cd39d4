/*
 * Holds one language from the app's language list: numeric id, code and name. A missing key gives
 * 0 for the id and an empty string for the texts.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One of the app's languages; the list is stored serialized in preferences.
 */
public class Language implements Serializable {
    private int id;
    private String code;
    private String name;

    /**
     * json must not be null; every field is read with opt*, so missing keys never throw.
     */
    public static Language parse(JSONObject json) {
        Language language = new Language();
        language.id = json.optInt("id");
        language.code = json.optString("code");
        language.name = json.optString("name");
        return language;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
