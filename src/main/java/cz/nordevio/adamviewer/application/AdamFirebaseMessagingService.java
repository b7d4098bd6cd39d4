/*
 * Receives Firebase Cloud Messaging callbacks, passing refreshed tokens to App for registration
 * and turning data messages into a system notification. Title, body, link and tab id from the
 * payload go into an Intent extra set that opens SplashActivity. The body is also stored with a
 * timestamp in PushPreferences. The notification is shown on one fixed channel and id, so a new
 * message replaces the previous one.
 */
package cz.nordevio.adamviewer.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.preferences.PushPreferences;
import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class AdamFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_CHANNEL = "NOTIFICATION_CHANNEL";
    /**
     * Fixed id, so each notify call replaces the notification already shown.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The refreshed token is handed to App for registration, with null as the second argument.
        App.getInstance().registerInBackground(s, null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if ( !remoteMessage.getData().isEmpty()) {
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * Missing payload keys leave the matching value as an empty string, so every extra is always
     * present in the Intent.
     */
    private void sendNotification(Map<String, String> data) {
        if (data == null) {
            return;
        }

        String title = "";
        String message = "";
        String link = "";
        String tabId = "";

        if (data.containsKey("title")) {
            title = data.get("title");
        }

        if (data.containsKey("body")) {
            message = data.get("body");
        }

        if (data.containsKey("href")) {
            link = data.get("href");
        }

        if (data.containsKey("tabId")) {
            tabId = data.get("tabId");
        }

        // One timestamp is used both as the Intent extra and for the stored message, so the two
        // can be matched.
        String date = getDate();

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP removes activities above an existing SplashActivity instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("body", message);
        intent.putExtra("href", link);
        intent.putExtra("tabId", tabId);
        intent.putExtra("date", date);


        // Save notification to PushPreferences for later use
        PushPreferences.addMessage(date, message, this);

        // When the app_id resource equals "0", the Intent also carries startFromViewer and the
        // last viewed app id from AppPreferences; both branches then show the notification the
        // same way.
        if (getString(R.string.app_id).equals("0")) {
            // start from viewer
            String lastViewedId = AppPreferences.getPreferences(this, AppPreferences.Pref.APP_ID);
            intent.putExtra("startFromViewer", true);
            intent.putExtra("id", lastViewedId);
            showNotification(intent, title, message);
        } else {
            // start from normal app
            showNotification(intent, title, message);
        }
    }

    void showNotification(Intent intent, String title, String message) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; recreating the channel with the same id updates just
        // its name and description, here the current title and message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, title, importance);
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Alternating off and on durations in milliseconds: no delay, 1000 on, 500 off, 1000
            // on.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // The analytics event is sent before the notification is actually posted.
        App.getInstance().sendAnalyticsEvent(AnalyticsEvent.PUSH, "Notification send");
        // FLAG_CANCEL_CURRENT so that intent extras are updated
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // On Android O and later the channel settings take precedence over the sound, vibration
        // and defaults set on this builder.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 100, 200, 100});

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private String getDate() {
        Calendar calendar = Calendar.getInstance();
        // Day and month without padding, 24-hour time with seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d.M.yyyy - HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }
}
