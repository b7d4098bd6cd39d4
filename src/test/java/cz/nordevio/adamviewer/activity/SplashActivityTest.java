package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    @Test
    public void startDownloadsTheAppAndOpensMainActivity() throws Exception {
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
    public void unknownAppShowsTheErrorDialogThatClosesTheSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("id", "404")).setup().get();

        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idleUntil(splash::isFinishing);
        assertNull(App.getInstance().getMobileApps());
    }

    @Test
    public void unreachableServerOpensTheKeptAppOrMainActivityWithoutOne() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.nextStartedActivity();
        App.getInstance().setMobileApps(null);
        ContentServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            TestHost.nextStartedActivity();
            assertTrue(App.getInstance().getMobileApps().loadedOffline);
            assertEquals("Order a table", App.getInstance().getMobileApps().getMainTab().getMenu().getItems().get(0).getName());

            App.getInstance().setMobileApps(null);
            App.getInstance().removeAppData();
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
            assertNull(App.getInstance().getMobileApps());
        } finally {
            TestHost.start();
        }
    }
}
