/*
 * Robolectric tests of the main screen: each test builds MainActivity from the Intent that
 * TestHost.startApp returns and drives the side menu list or the options menu through shadows. It
 * then checks which fragments appear by tag, or which activity is started next. Fragment commits
 * run asynchronously, so every check for a new fragment goes through TestHost.idleUntil rather
 * than an immediate lookup. The last two tests put push extras on the start Intent and check that
 * the activity acts on them during setup.
 */
package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.fragment.OrderFragment;
import cz.nordevio.adamviewer.fragment.dialog.InfoDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.PushMessageDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.TopicsSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuShowsTheAppsItemsAndOpensTheirTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);

        // The downloaded app has seven menu entries, and the first, at position 0, is the one
        // clicked below; clicking it must bring up the order fragment.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals("Order a table", menu.getAdapter().getItem(0));
        assertEquals("Duplex Café", main.getSupportActionBar().getTitle());
        shadowOf(menu).performItemClick(0);
        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(OrderFragment.TAG) != null);
    }

    @Test
    public void optionsMenuOpensTheScreensOfTheWholeApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();

        // Options items 1 to 3 each add a dialog fragment. They are clicked back to back and
        // awaited together, because the commits only run once the looper is idled.
        shadowOf(main).clickMenuItem(1);
        shadowOf(main).clickMenuItem(2);
        shadowOf(main).clickMenuItem(3);
        TestHost.idleUntil(() -> fragments.findFragmentByTag(PushMessageDialogFragment.TAG) != null
                && fragments.findFragmentByTag(TopicsSelectFragment.TAG) != null
                && fragments.findFragmentByTag(InfoDialogFragment.TAG) != null);
        // Item 4 leaves the activity instead of adding a fragment, so the check moves to the next
        // started activity.
        shadowOf(main).clickMenuItem(4);
        assertEquals(ClientActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startFromAPushShowsTheStoredMessages() throws Exception {
        Intent intent = TestHost.startApp();
        // plain is created and set up before the title and body extras are put on the shared
        // Intent, so only fromPush starts with them.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainActivity fromPush = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("title", "Duplex").putExtra("body", "Jazz tonight")).setup().get();

        // One idle of the main looper lets both activities run their posted work before the push
        // dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(plain.getSupportFragmentManager().findFragmentByTag(PushMessageDialogFragment.TAG));
        assertNotNull(fromPush.getSupportFragmentManager().findFragmentByTag(PushMessageDialogFragment.TAG));
    }

    @Test
    public void aPushNamingATabAndALinkOpensBoth() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()
                .putExtra("tabId", "11").putExtra("href", "https://example.com/jazz")).setup().get();

        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(OrderFragment.TAG) != null);
        // Both effects come from the one start: the tabId extra opens the order fragment, and the
        // href extra starts a separate VIEW activity for that address.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/jazz", link.getDataString());
    }
}
