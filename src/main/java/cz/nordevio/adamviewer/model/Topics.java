/*
 * Wraps the list of notification topics, which starts empty rather than null.
 */
package cz.nordevio.adamviewer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notification topics as stored (Gson) in the "topics" preferences.
 */
public class Topics {
    private List<UserTopic> notificationTopic = new ArrayList<>();

    /**
     * Returns the live list, so changes to it change this object.
     */
    public List<UserTopic> getNotificationTopic() {
        return notificationTopic;
    }
}
