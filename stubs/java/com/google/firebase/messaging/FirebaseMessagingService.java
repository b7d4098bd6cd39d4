/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): Google's
 * push service can't be had here. The host (a test or the start example) delivers a message by
 * calling onMessageReceived, and a new token by calling onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
