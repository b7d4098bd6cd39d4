/*
 * Fingerprints the offline app definition: it is read back through AppPreferences.getApps, written
 * as Gson JSON, and that text is hashed.
 */
package cz.nordevio.adamviewer.preferences;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.util.AppPreferences;

import com.google.gson.Gson;

import eu.sollatix.sdk.tools.Hash;

/**
 * The app definition kept for offline starts, seen through its hash.
 */
public class JsonPreferences {
    /**
     * SHA-1 of the kept app definition; it changes whenever another definition is kept.
     */
    public static String getHash() {
        // When nothing is kept, getApps returns null and Gson writes "null", so the hash is then
        // that of a fixed text.
        return Hash.sha1(new Gson().toJson(AppPreferences.getApps(App.getInstance())));
    }
}
