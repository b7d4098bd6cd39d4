/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions are kept on this
 * device, and each change is logged under the tag "FirebaseMessaging". The returned tasks are real
 * play-services tasks, already complete.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name"));
        }
        // In this stub topics are only kept in memory and logged, and the task is already
        // complete; Firebase Cloud Messaging registers the subscription with its servers.
        topics.add(topic);
        Log.i(TAG, "subscribed " + topic + ", topics " + topics);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i(TAG, "unsubscribed " + topic + ", topics " + topics);
        return Tasks.forResult(null);
    }
}
