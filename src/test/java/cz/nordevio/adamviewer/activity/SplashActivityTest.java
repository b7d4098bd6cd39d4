/*
 * Tests of the splash screen, which downloads the app's data before handing over to MainActivity.
 * Each test starts the host fresh and builds SplashActivity with or without id or url extras. It
 * then checks the state left in App.getInstance(), in AppPreferences and in the next started
 * activity. Some tests steer the network by stopping and restarting the Volley queue of
 * AdamClient, or by stopping ContentServer; those tests restart the host in a finally block so the
 * outage does not reach later steps. Log lines captured by ShadowLog are used to observe push
 * registration and topic subscription.
 */
package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.RequestQueue;

import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.User;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    @Test
    public void startDownloadsTheAppAndOpensMainActivity() throws Exception {
        // Without extras the splash loads the default app. The hand-off, the parsed menu and the
        // logo must all be ready once the next activity has started, while the languages and the
        // vocabulary are saved later and are waited for.
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = TestHost.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MobileApps apps = App.getInstance().getMobileApps();
        assertEquals("Order a table", apps.getMainTab().getMenu().getItems().get(0).getName());
        assertNotNull(App.getInstance().getLogo());
        TestHost.idleUntil(() -> !AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.LANGUAGES).isEmpty()
                && Vocabulary.getFromPreferences(App.getInstance()).get("push_title").equals("Messages"));
    }

    @Test
    public void splashPausedWhileTheAppDownloadsOpensMainActivityWhenItResumes() throws Exception {
        // The queue is reached by reflection and stopped, so the app request stays pending until
        // the splash has been paused.
        RequestQueue requests = ReflectionHelpers.getField(AdamClient.getInstance(), "queue");
        requests.stop();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        requests.start();
        TestHost.idleUntil(() -> App.getInstance().getLogo() != null);
        // The download finishes while the splash is paused, yet no activity is started then; the
        // hand-off waits for resume.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.resume();
        assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicsListedAtPushSetupAreSubscribedAtTheNextStartWhenSaved() throws Exception {
        // The first start saves FB_APP_ID as "1" but subscribes to no topic, so no
        // FirebaseMessaging log line is written yet.
        TestHost.startApp();
        TestHost.idleUntil(() -> AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.FB_APP_ID).equals("1"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty());

        // The second start finds the saved setting. After the splash logs a successful
        // registration, it subscribes exactly once, to the news topic.
        TestHost.startApp();
        TestHost.idleUntil(() -> ShadowLog.getLogsForTag("SplashActivity").stream().anyMatch(log -> log.msg.equals("Registered successfully")));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessaging").size());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.startsWith("subscribed news"));
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void genericViewerForgetsTheKeptAppAndRegistersItsTokenForTheAppItOpens() throws Exception {
        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.PUSH_KEY, "old-token");
        // Starting with an id extra stores that id as testingAppParam in the push preferences. The
        // previously kept token must then reach the server and remain the stored PUSH_KEY.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("id", "1")).setup();
        TestHost.nextStartedActivity();
        assertEquals("1", App.getInstance().getGcmPreferences(App.getInstance()).getString("testingAppParam", ""));
        TestHost.idleUntil(() -> TestHost.start().tokens().contains("old-token")
                && AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.PUSH_KEY).equals("old-token"));

        // With the stored param changed to "2", a start for the unknown id 404 leaves no apps kept
        // in preferences.
        App.getInstance().getGcmPreferences(App.getInstance()).edit().putString("testingAppParam", "2").apply();
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("id", "404")).setup();
        assertNull(AppPreferences.getApps(App.getInstance()));
    }

    @Test
    public void appOpenedByItsAddressIsAskedForWithTheLoggedInUser() throws Exception {
        TestHost.startApp();
        // LOG_REG_3 is set to "false" before logging in. The stored user is a Base64-serialised
        // User parsed from JSON, as logIn builds it.
        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.LOG_REG_3, "false");
        logIn("{'id': '7', 'access_token': 'a9f3c2e1b7d4'}");
        // A relative url extra is requested for the logged-in user and leads on to MainActivity.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("url", "apps/1")).setup();
        assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());

        // With a different token and the absolute address, the splash instead ends with an alert
        // dialog.
        logIn("{'id': '7', 'access_token': 'stolen'}");
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("url", "http://localhost:8089/apps/1")).setup();
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // With the server stopped, the same start can only show the no-data toast. The finally
        // block restarts the host even if the wait fails.
        ContentServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("url", "apps/1")).setup();
            TestHost.idleUntil(() -> "No data, check your connection.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestHost.start();
        }
    }

    /**
     * Replaces the user stored under USER_DATA, so the next splash start uses this user's id and
     * token.
     */
    private static void logIn(String user) throws Exception {
        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.USER_DATA,
                AppPreferences.serializeBase64(User.parse(new JSONObject(user))));
    }

    @Test
    public void unknownAppShowsTheErrorDialogThatClosesTheSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("id", "404")).setup().get();

        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog finishes the splash, and no app data is left in memory for the
        // unknown id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idleUntil(splash::isFinishing);
        assertNull(App.getInstance().getMobileApps());
    }

    @Test
    public void unreachableServerOpensTheKeptAppOrMainActivityWithoutOne() throws Exception {
        // The first run, with the server up, leaves a kept copy of the app. Clearing only the
        // in-memory copy forces the next run to look for the kept copy again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.nextStartedActivity();
        App.getInstance().setMobileApps(null);
        ContentServer.stop();
        try {
            // With the server down, the splash falls back to the kept copy and marks it
            // loadedOffline.
            Robolectric.buildActivity(SplashActivity.class).setup();
            TestHost.nextStartedActivity();
            assertTrue(App.getInstance().getMobileApps().loadedOffline);
            assertEquals("Order a table", App.getInstance().getMobileApps().getMainTab().getMenu().getItems().get(0).getName());

            App.getInstance().setMobileApps(null);
            // Once removeAppData has also cleared the kept copy, the splash still opens
            // MainActivity, but with no apps loaded.
            App.getInstance().removeAppData();
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
            assertNull(App.getInstance().getMobileApps());
        } finally {
            TestHost.start();
        }
    }
}
