/*
 * Holds only a url and is passed whole to App.setUrlByApiService before the apps are fetched.
 */
package cz.nordevio.adamviewer.model;

import java.io.Serializable;

/**
 * The server that serves a logged-in user's apps, stored under AppPreferences.Pref.GET_USER_SERVICES.
 */
public class ApiService implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
