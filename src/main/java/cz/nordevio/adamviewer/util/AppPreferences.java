/*
 * Wraps one private SharedPreferences file holding string settings keyed by Pref names,
 * Java-serialized objects kept as Base64 text, and the offline app copy. The app copy is split
 * over two keys: setApps writes the whole structure as Gson JSON and then its tab list on its own.
 * getApps rebuilds the app by putting the separately kept tabs back, so setTabs can replace the
 * tabs without rewriting the app. setApps and setTabs always use the App instance's context, not
 * one from the caller.
 */
package cz.nordevio.adamviewer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Tab;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The app's stored settings, and the last downloaded app kept for offline starts.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "adam_preferences";
    private static final String APPS_KEY = "apps";
    private static final String TABS_KEY = "tabs";

    /**
     * Each constant's name() is its storage key, so renaming a constant loses the value stored
     * under the old name.
     */
    public enum Pref {
        USER_DATA, LOG_REG_3, PUSH_KEY, FB_APP_ID, GET_USER_SERVICES, LANGUAGES, APP_ID
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: an unset preference reads as "".
     */
    public static String getPreferences(Context context, Pref pref) {
        return get(context).getString(pref.name(), "");
    }

    public static void setPreferences(Context context, Pref pref, String value) {
        get(context).edit().putString(pref.name(), value).apply();
    }

    /**
     * Reads an object stored with serializeBase64; null when unset, unreadable or of another type.
     */
    public static Object getObjectBase64Preferences(Context context, Pref pref, Class<?> type) {
        String value = getPreferences(context, pref);
        // An unset preference is answered with null without decoding anything.
        if (value.isEmpty()) return null;
        // Base64.decode throws IllegalArgumentException on malformed text, which the catch turns
        // into null just like a stream or class error.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
            Object object = in.readObject();
            // An object of another class is discarded here rather than failing a cast in the
            // caller; e.g. reading USER_DATA as User yields null if something else was stored.
            return type.isInstance(object) ? object : null;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Java-serializes the object and Base64-encodes it without line breaks, the form
     * getObjectBase64Preferences decodes; a non-Serializable object raises an IOException that
     * surfaces as IllegalArgumentException.
     */
    public static String serializeBase64(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // The bytes are taken only after try-with-resources has closed the stream, so everything
        // it buffered has been flushed into them.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Keeps the app structure with its tabs; null removes it.
     */
    public static void setApps(MobileApps apps) {
        get(App.getInstance()).edit().putString(APPS_KEY, new Gson().toJson(apps)).apply();
        // With null, the JSON "null" is stored for the app while the old tabs stay; getApps still
        // returns null because the app then reads as null.
        if (apps != null) setTabs(apps.getTabListAll());
    }

    public static void setTabs(List<Tab> tabs) {
        get(App.getInstance()).edit().putString(TABS_KEY, new Gson().toJson(tabs)).apply();
    }

    /**
     * The app kept by setApps with the tabs kept by setTabs, marked loadedOffline; null when none.
     */
    public static MobileApps getApps(Context context) {
        Gson gson = new Gson();
        // The "null" default makes Gson return null for a key never written.
        MobileApps apps = gson.fromJson(get(context).getString(APPS_KEY, "null"), MobileApps.class);
        List<Tab> tabs = gson.fromJson(get(context).getString(TABS_KEY, "null"), new TypeToken<List<Tab>>() { }.getType());
        // Both halves are needed; an app without kept tabs counts as nothing kept.
        if (apps == null || tabs == null) return null;
        // The separately kept tabs replace whatever tab list the app JSON held.
        apps.setTabListAll(tabs);
        apps.loadedOffline = true;
        return apps;
    }
}
