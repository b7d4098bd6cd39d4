package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        assertEquals(10, apps.getMainTabID());
        assertEquals("Order a table", apps.getMainTab().getMenu().getItems().get(0).getName());
        assertNotNull(App.getInstance().getLogo());
        assertEquals(2, apps.getConfig().getLanguageCode());
        TestHost.idleUntil(() -> !AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.LANGUAGES).isEmpty()
                && Vocabulary.getFromPreferences(App.getInstance()).get("push_title").equals("Messages"));
    }
}
