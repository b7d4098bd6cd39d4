/*
 * Holds the logged-in client's id and access token, parsed from the login reply's user object.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The logged-in client, stored serialized under AppPreferences.Pref.USER_DATA.
 */
public class User implements Serializable {
    private String id;
    private String accessToken;

    public static User parse(JSONObject json) {
        User user = new User();
        // Missing keys give empty strings, which isValid treats as not logged in.
        user.id = json.optString("id");
        user.accessToken = json.optString("access_token");
        return user;
    }

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isValid() {
        // Both id and token must be present and non-empty.
        return id != null && !id.isEmpty() && accessToken != null && !accessToken.isEmpty();
    }
}
