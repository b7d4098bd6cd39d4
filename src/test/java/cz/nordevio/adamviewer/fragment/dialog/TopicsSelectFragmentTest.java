/*
 * Checks the topic selection dialog against what it stores and what it sends to messaging. Each
 * test builds MainActivity on a started host and waits until start-up has written FB_APP_ID as
 * "1". It then opens the dialog through openTopics. The first test clicks one topic row twice and
 * reads each result back from shared preferences through storedTopics, and from the
 * "FirebaseMessaging" log. The second test clears those preferences first and checks which view
 * the dialog shows.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.Topics;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopicsSelectFragmentTest {

    /**
     * Selects the options item with id 2, then polls until a fragment with
     * TopicsSelectFragment.TAG is attached, because the dialog is not there right after the click;
     * the caller gets the fragment's root view.
     */
    private static View openTopics(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(2);
        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(TopicsSelectFragment.TAG) != null);
        return main.getSupportFragmentManager().findFragmentByTag(TopicsSelectFragment.TAG).getView();
    }

    /**
     * Reads the JSON saved under key "topics" in the "topics" preferences, with "{}" when nothing
     * is stored, so every call sees the latest save made by a click.
     */
    private static Topics storedTopics() {
        return new Gson().fromJson(App.getInstance().getSharedPreferences("topics", 0).getString("topics", "{}"), Topics.class);
    }

    @Test
    public void togglingATopicSavesItAndSubscribesOrUnsubscribes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        TestHost.idleUntil(() -> AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.FB_APP_ID).equals("1"));
        RecyclerView list = (RecyclerView) openTopics(main).findViewById(R.id.topics_list);
        // The holder is created and bound to position 1 by hand instead of being taken from the
        // list's children; the log checks below show that this row is the "events" topic.
        RecyclerView.ViewHolder events = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(events, 1);

        events.itemView.performClick();
        assertTrue(storedTopics().getNotificationTopic().get(1).isSaved());
        events.itemView.performClick();
        assertEquals(false, storedTopics().getNotificationTopic().get(1).isSaved());
        // FirebaseMessaging logs every change under this tag, so entry 0 must be the subscribe
        // from the first click and entry 1 the unsubscribe from the second.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.startsWith("subscribed events"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(1).msg.startsWith("unsubscribed events"));
    }

    @Test
    public void withoutStoredTopicsTheEmptyLabelShows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        TestHost.idleUntil(() -> AppPreferences.getPreferences(App.getInstance(), AppPreferences.Pref.FB_APP_ID).equals("1"));
        // Clearing comes after start-up and before the dialog opens, so the dialog finds no stored
        // topics.
        App.getInstance().getSharedPreferences("topics", 0).edit().clear().apply();

        View dialog = openTopics(main);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.topics_textview_empty).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.topics_list).getVisibility());
    }
}
