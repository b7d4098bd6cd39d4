/*
 * Plain holder for a push message's date text and message text, both fixed at construction.
 */
package cz.nordevio.adamviewer.model;

/**
 * A received push message as PushPreferences keeps it.
 */
public class PushMessage {
    private final String date;
    private final String message;

    public PushMessage(String date, String message) {
        this.date = date;
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
