/*
 * Tests of the chat tab. Opening it shows a LoadingDialog while the icons load, then replaces it
 * with IconPickerDialogFragment, and the icon picked there sets the chat's text and image. The
 * second test recreates the activity while the picker is open and checks that a pick still reaches
 * the restored ChatMenuFragment.
 */
package cz.nordevio.adamviewer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.fragment.dialog.IconPickerDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuFragmentTest {
    /**
     * LoadingDialog is looked up by its simple class name, used here as its tag.
     */
    private static final String LOADING = LoadingDialog.class.getSimpleName();

    @Test
    public void iconsLoadBehindTheLoadingDialogAndThePickedOneIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, 2, 2);
        // The second pass executes transactions committed during the first one, so both the chat
        // fragment and the loading dialog are in place before they are looked up.
        fragments.executePendingTransactions();
        fragments.executePendingTransactions();
        ChatMenuFragment chat = (ChatMenuFragment) fragments.findFragmentByTag(ChatMenuFragment.TAG);
        assertTrue(fragments.findFragmentByTag(LOADING) instanceof LoadingDialog);

        // The picker appearing also means the loading dialog has been removed.
        TestHost.idleUntil(() -> fragments.findFragmentByTag(IconPickerDialogFragment.TAG) != null);
        assertNull(fragments.findFragmentByTag(LOADING));
        GridView icons = (GridView) ((DialogFragment) fragments.findFragmentByTag(IconPickerDialogFragment.TAG)).getView();
        // Two icons are offered, and position 1 is the one named coffee.
        assertEquals(2, icons.getAdapter().getCount());
        icons.performItemClick(null, 1, 1);

        assertEquals("coffee", ((TextView) chat.getView().findViewById(R.id.chat_text)).getText().toString());
        // The text changes at once, while the icon image loads later and is waited for.
        TestHost.idleUntil(() -> ((ImageView) chat.getView().findViewById(R.id.chat_icon)).getDrawable() != null);
        assertNotNull(((ImageView) chat.getView().findViewById(R.id.chat_icon)).getDrawable());
    }

    @Test
    public void iconPickerRestoredAfterARotationShowsThePickInTheRestoredChat() throws Exception {
        ActivityController<MainActivity> controller = TestHost.menuItemOpened(2);
        TestHost.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(IconPickerDialogFragment.TAG) != null);
        // Both the picker and the chat fragment are taken from the recreated activity. Picking in
        // the restored picker must update the restored chat, here with the smile icon at position
        // 0.
        FragmentManager fragments = controller.recreate().get().getSupportFragmentManager();
        GridView icons = (GridView) ((DialogFragment) fragments.findFragmentByTag(IconPickerDialogFragment.TAG)).getView();
        icons.performItemClick(null, 0, 0);

        ChatMenuFragment chat = (ChatMenuFragment) fragments.findFragmentByTag(ChatMenuFragment.TAG);
        assertEquals("smile", ((TextView) chat.getView().findViewById(R.id.chat_text)).getText().toString());
    }
}
