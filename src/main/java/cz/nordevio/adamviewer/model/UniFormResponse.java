/*
 * Reads a server response object into flags for dropping history and values, a message, a status,
 * a target tab id and a Type naming where to go next. When the response embeds a content object,
 * the constructor creates a content tab, appends it to the app's shared list of all tabs and saves
 * the app data through AppPreferences. It then points tabId at that new tab.
 */
package cz.nordevio.adamviewer.model;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.parser.JsonParser;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UniFormResponse {
    private boolean dropHistory;
    private boolean dropValues;
    private String message;
    private int tabId;
    private AdamClient.Status status;
    private Type type;
    private Uni uni;

    public enum Type {
        BACK, SELF, TAB, CONTENT
    }

    public UniFormResponse() {
    }

    /**
     * jo must be non-null. Keys are read in order, and a JSONException stops parsing at that key,
     * leaving later fields at their defaults. The exception is only printed, so the caller gets a
     * partly filled object. The Uni built from content goes to the created tab and never to this
     * object's uni field.
     */
    public UniFormResponse(JSONObject jo) {
        try {
            if (jo.has("drop_history")) {
                String dropHistory = jo.getString("drop_history");
                if (dropHistory.equals("1")) {
                    this.dropHistory = true;
                }
            }
            if (jo.has("drop_values")) {
                String dropValues = jo.getString("drop_values");
                if (dropValues.equals("1")) {
                    this.dropValues = true;
                }
            }
            if (jo.has("message")) {
                this.message = jo.getString("message");
            }
            if (jo.has("status")) {
                this.setStatus(jo.getString("status"));
            }
            if (jo.has("tab")) {
                this.tabId = jo.getInt("tab");
            }
            if (jo.has("type")) {
                this.setType(jo.getString("type"));
            }
            if (jo.has("content")) {
                Tab tab = new Tab();
                // The new id is the negated size of the shared tab list before the add, e.g. 12
                // existing tabs give -12 and the next such response gives -13; an empty list gives
                // 0. Because content is handled last, this id replaces any value read from the tab
                // key.
                int tabId = -App.getInstance().getMobileApps().getTabListAll().size();
                tab.setId(tabId);
                tab.setUni(JsonParser.getInstance().parseUni(jo.getJSONObject("content"), tabId), tabId);
                Tab.Type type = new Tab.Type();
                type.setName(Tab.Type.Name.content);
                tab.setType(type);
                App.getInstance().getMobileApps().getTabListAll().add(tab);
                // Saves the whole app object only after the add, so the stored data includes the
                // created tab.
                AppPreferences.setApps(App.getInstance().getMobileApps());
                this.tabId = tabId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Uni getUni() {
        return uni;
    }

    public boolean isDropHistory() {
        return dropHistory;
    }

    public boolean isDropValues() {
        return dropValues;
    }

    public String getMessage() {
        return message;
    }

    public int getTabId() {
        return tabId;
    }

    public AdamClient.Status getStatus() {
        // Never returns null: a status that is missing or was never set reads as UNDEFINED.
        return status != null ? status : AdamClient.Status.UNDEFINED;
    }

    public Type getType() {
        return type;
    }

    public void setUni(Uni uni) {
        this.uni = uni;
    }

    public void setDropHistory(boolean dropHistory) {
        this.dropHistory = dropHistory;
    }

    public void setDropValues(boolean dropValues) {
        this.dropValues = dropValues;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setStatus(AdamClient.Status status) {
        this.status = status;
    }

    public void setStatus(String status) {
        this.status = JsonParser.parseStatus(status);
    }

    public void setType(String type) {
        // An unmatched string leaves type as it was, which is null if it was never set. A null
        // argument throws NullPointerException.
        switch (type) {
            case "back":
                this.type = Type.BACK;
                break;
            case "self":
                this.type = Type.SELF;
                break;
            case "tab":
                this.type = Type.TAB;
                break;
            case "content":
                this.type = Type.CONTENT;
                break;
        }
    }

    public void setType(Type type) {
        this.type = type;
    }
}
