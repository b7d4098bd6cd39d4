/*
 * Wraps one server reply held in a JSONObject: the constructor reads status, an error message, the
 * content type, html and message text and a list of icons, and the getters hand them to callers.
 * The error may be an object or an array of objects, and for an array only the first entry's
 * message is kept. A read failure in the status block ends construction early, so later fields,
 * icons included, stay unset. hasError looks only at the status string, not at whether a message
 * was found.
 */
package cz.nordevio.adamviewer.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdamResponse {

    private String message;
    private String html;
    private String error;
    /**
     * Each entry is a pair: index 0 the icon id, index 1 the full image url. Null unless the reply
     * has an icon key.
     */
    private List<String[]> iconsList;
    private Type type;

    /**
     * Starts empty, so hasError is false for a reply without a status key or one built with the
     * no-arg constructor.
     */
    String status = "";

    public AdamResponse() {

    }
    public AdamResponse(JSONObject json) {
        try {
            Log.d("test", "JSONObject");
            // Without a status key only icons are parsed; error, type, html and message stay null.
            if (json.has("status")) {
                status = json.getString("status");
                if (json.has("error")) {
                    JSONObject errorDict;
                    try {
                        errorDict = json.getJSONObject("error");
                        if (errorDict.has("message")) {
                            setError(errorDict.getString("message"));
                        }
                    } catch (JSONException e) {
                        //this error may be a rather error array?
                        try {
                            // Reached when error is not an object. When it is not an array either,
                            // the constructor returns here with type, html, message and icons
                            // unset.
                            Log.d("test", "errorArray");
                            JSONArray errorArray = json.getJSONArray("error");
                            Log.d("test", errorArray.getJSONObject(0).getString("message"));
                            setError(errorArray.getJSONObject(0).getString("message"));
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
                // Any type other than "html", or none at all, counts as a message.
                if (json.has("type")) {
                    if (json.getString("type").equals("html")) {
                        setType(Type.html);
                    } else {
                        setType(Type.message);
                    }
                } else {
                    setType(Type.message);
                }
                if (json.has("html")) {
                    setHtml(json.getString("html"));
                }
                if (json.has("message")) {
                    setMessage(json.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            if (json.has("icon")) {
                JSONArray iconArray = json.getJSONArray("icon");
                iconsList = new ArrayList<String[]>();
                // A malformed entry throws out of the loop and keeps the icons already added.
                // Example: [{"id":"7","img":{"full":{"url":"u"}}}] gives one pair {"7","u"}.
                for (int i = 0; i < iconArray.length(); i++) {
                    JSONObject object = iconArray.getJSONObject(i);
                    JSONObject img = object.getJSONObject("img");
                    JSONObject full = img.getJSONObject("full");
                    String iconId = object.getString("id");
                    String imageUrl = full.getString("url");
                    String[] icon = {iconId, imageUrl};
                    iconsList.add(icon);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean hasError() {
        if (status.equals("error")) {
            return true;
        } else {
            return false;
        }
    }
    public String getError() {
        return error;
    }
    public void setError(String error) {
        this.error = error;
    }
    public String getHtml() {
        return html;
    }
    public void setHtml(String html) {
        this.html = html;
    }
    public List<String[]> getIconsList() {
        return iconsList;
    }
    public void setIconsList(List<String[]> iconsList) {
        this.iconsList = iconsList;
    }
    public enum Type{html, message;}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
