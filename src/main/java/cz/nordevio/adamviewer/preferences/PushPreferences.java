/*
 * Stores push messages as one JSON array string under a single key. Every public call reads the
 * whole array, builds the result or a new array, and writes the whole text back, so no call
 * changes part of it. Entries are objects with a date and a message, appended in arrival order.
 * Removal filters them by date, and listing maps them to PushMessage.
 */
package cz.nordevio.adamviewer.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import cz.nordevio.adamviewer.model.PushMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The received push messages, oldest first, kept as a JSON array in SharedPreferences.
 */
public class PushPreferences {
    private static final String PREFERENCES_NAME = "push_messages";
    private static final String MESSAGES_KEY = "messages";
    private static final String DATE_KEY = "date";
    private static final String MESSAGE_KEY = "message";

    /**
     * Appends one entry at the end of the stored array; equal dates are kept side by side, so a
     * later removeMessage drops all of them together.
     */
    public static void addMessage(String date, String message, Context context) {
        JSONArray messages = read(context);
        JSONObject entry = new JSONObject();
        try {
            entry.put(DATE_KEY, date);
            entry.put(MESSAGE_KEY, message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        messages.put(entry);
        write(context, messages);
    }

    /**
     * Removes every message received at date.
     */
    public static void removeMessage(String date, Context context) {
        JSONArray messages = read(context);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject entry = messages.optJSONObject(i);
            // Entries whose date differs are copied in their order into a fresh array; date must
            // not be null, since equals is called on it.
            if (!date.equals(entry.optString(DATE_KEY))) kept.put(entry);
        }
        write(context, kept);
    }

    public static List<PushMessage> getAllMessages(Context context) {
        JSONArray messages = read(context);
        List<PushMessage> result = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject entry = messages.optJSONObject(i);
            // Missing fields read as empty strings through optString, so an entry lacking one
            // still yields a PushMessage.
            result.add(new PushMessage(entry.optString(DATE_KEY), entry.optString(MESSAGE_KEY)));
        }
        return result;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray read(Context context) {
        try {
            // An unset key reads as the text of an empty array, so the first call starts from no
            // messages.
            return new JSONArray(preferences(context).getString(MESSAGES_KEY, "[]"));
        } catch (JSONException e) {
            // Unreadable stored text is dropped: the next write replaces it with only what that
            // call adds.
            return new JSONArray();
        }
    }

    private static void write(Context context, JSONArray messages) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in the same process already sees the change.
        preferences(context).edit().putString(MESSAGES_KEY, messages.toString()).apply();
    }
}
