/*
 * Maps text keys to display texts. The dictionary JSON object is parsed into the map. The map is
 * kept as a JSON string in its own preferences file and rebuilt from it on demand. get falls back
 * to the key itself, so callers always have something to show.
 */
package cz.nordevio.adamviewer.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's texts in the chosen language, by text key, as the dictionary download gives them.
 */
public class Vocabulary {
    private static final String PREFERENCES_NAME = "vocabulary";
    private static final String DICTIONARY_KEY = "dictionary";
    private final Map<String, String> texts = new HashMap<>();

    public static Vocabulary parse(JSONObject json) {
        Vocabulary vocabulary = new Vocabulary();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into their text, so numbers and booleans are kept
            // as strings.
            vocabulary.texts.put(key, json.optString(key));
        }
        return vocabulary;
    }

    /**
     * Never null: without a stored dictionary the vocabulary is empty.
     */
    public static Vocabulary getFromPreferences(Context context) {
        // With nothing stored, the default "{}" parses to an empty vocabulary. Only a stored
        // string that is not valid JSON takes the catch below.
        String stored = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(DICTIONARY_KEY, "{}");
        try {
            return parse(new JSONObject(stored));
        } catch (JSONException e) {
            return new Vocabulary();
        }
    }

    public static void saveToPreferences(Context context, Vocabulary vocabulary) {
        // apply writes asynchronously. A read right after it still sees the new value through the
        // same SharedPreferences object.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(DICTIONARY_KEY, new JSONObject(vocabulary.texts).toString()).apply();
    }

    /**
     * The text for key, or the key itself when the dictionary has none.
     */
    public String get(String key) {
        String text = texts.get(key);
        // Example: with no entry for "other_error_no_data", that exact key string is what gets
        // shown.
        return text != null ? text : key;
    }
}
