/*
 * Holds a notification topic's key and display name, plus a saved flag the app toggles.
 */
package cz.nordevio.adamviewer.model;

/**
 * A notification topic; saved when the user has chosen to receive it.
 */
public class UserTopic {
    private String topic;
    private String name;
    private boolean saved;

    public String getTopic() {
        return topic;
    }

    public String getName() {
        return name;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * Only the saved flag can be changed; topic and name have no setters.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
