/*
 * Tests of AdamFirebaseMessagingService, invoked directly through Robolectric.setupService. A data
 * message is stored in PushPreferences and posted as a notification; its content intent opens
 * SplashActivity with the message's fields as extras. Following that intent through the splash to
 * MainActivity shows the stored message in PushMessageDialogFragment, where it can be deleted. The
 * other tests cover an empty payload, the start extras under the mcc999 qualifier, and the
 * registration of a new token with the stub server.
 */
package cz.nordevio.adamviewer.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.fragment.dialog.PushMessageDialogFragment;
import cz.nordevio.adamviewer.preferences.PushPreferences;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AdamFirebaseMessagingServiceTest {

    private static NotificationManager notifications() {
        return (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageIsStoredShownOpensTheAppAndCanBeDeleted() throws Exception {
        TestHost.start();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Duplex");
        data.put("body", "Jazz tonight");
        Robolectric.setupService(AdamFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // The PendingIntent's saved Intent is what the notification would launch. A tabId missing
        // from the message arrives as an empty string.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("", open.getStringExtra("tabId"));
        assertEquals("Jazz tonight", PushPreferences.getAllMessages(App.getInstance()).get(0).getMessage());

        // Launching that Intent by hand runs the same path as tapping the notification: the splash
        // hands over to MainActivity, which opens the push dialog because of the extras.
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.nextStartedActivity()).setup().get();
        PushMessageDialogFragment dialog = (PushMessageDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PushMessageDialogFragment.TAG);
        ListView list = (ListView) dialog.getView().findViewById(R.id.push_list);
        assertEquals("Jazz tonight", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text1)).getText().toString());
        // Clicking a row deletes its message, so the count drops by one each time. If a click
        // removed nothing, this loop would never end.
        while (list.getAdapter().getCount() > 0) {
            list.getAdapter().getView(0, null, list).performClick();
        }
        // Once every message is gone, the dialog shows its empty view and the stored list is empty
        // too.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.push_empty).getVisibility());
        assertTrue(PushPreferences.getAllMessages(App.getInstance()).isEmpty());
    }

    @Test
    public void emptyPayloadPostsNothing() {
        // A message with no data produces no notification at all.
        Robolectric.setupService(AdamFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new HashMap<String, String>()));

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void inTheGenericViewerAMessageReopensTheLastViewedApp() {
        // Only APP_ID is set, and the message has no title. The intent then carries an empty
        // title, startFromViewer set to true and the kept app id.
        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.APP_ID, "1");
        Map<String, String> data = new HashMap<>();
        data.put("body", "Jazz tonight");
        Robolectric.setupService(AdamFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        Intent open = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("", open.getStringExtra("title"));
        assertTrue(open.getBooleanExtra("startFromViewer", false));
        assertEquals("1", open.getStringExtra("id"));
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        ContentServer server = TestHost.start();
        // The new token is sent to the server in the background. The wait ends once it is stored
        // as PUSH_KEY, and by then the server must have received it.
        Robolectric.setupService(AdamFirebaseMessagingService.class).onNewToken("token-42");

        TestHost.idleUntil(() -> AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.PUSH_KEY).equals("token-42"));
        assertTrue(server.tokens().contains("token-42"));
    }
}
