/*
 * Tests of the info dialog, the gallery dialog and the GraphicsHelper colour helpers. openInfo
 * builds a fresh MainActivity, sets how the app was started and opens the info dialog from options
 * item 3. What the dialog shows, and where its image links, depend on that start mode. The gallery
 * test checks that ViewPagerDialogFragment keeps its pages over a recreation and that its close
 * button removes it.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.view.GraphicsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    private static View openInfo(App.StartFrom startFrom) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        // The start mode is set after setup but before the dialog opens, so the dialog reads the
        // mode chosen here.
        App.getInstance().setStartFrom(startFrom);
        shadowOf(main).clickMenuItem(3);
        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG) != null);
        return main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG).getView();
    }

    @Test
    public void infoShowsVersionAndCreditAndLinksToTheServerOrInOkModeToTheVendor() throws Exception {
        // Started as VIEWER, the dialog shows the version alone, and the image opens the content
        // server's root address.
        View info = openInfo(App.StartFrom.VIEWER);
        assertEquals("4.1.37_3", ((TextView) info.findViewById(R.id.version)).getText().toString());
        assertEquals("Created with Adam", ((TextView) info.findViewById(R.id.anywhere_text)).getText().toString());
        info.findViewById(R.id.imageView).performClick();
        assertEquals("http://localhost:8089/", TestHost.nextStartedActivity().getDataString());

        // Started as OK, the server address is shown above the version on a second line, and the
        // image opens the vendor's site instead.
        info = openInfo(App.StartFrom.OK);
        assertEquals("http://localhost:8089/\n4.1.37_3", ((TextView) info.findViewById(R.id.version)).getText().toString());
        info.findViewById(R.id.imageView).performClick();
        assertEquals("http://www.vendor.example", TestHost.nextStartedActivity().getDataString());
    }

    @Test
    public void galleryTabOpensItsPagesInAViewPagerDialogThatKeepsThemOnRotationAndCloses() throws Exception {
        // Menu entry 5 opens the gallery as a ViewPagerDialogFragment with two pages, and it must
        // still have two after recreation.
        ActivityController<MainActivity> controller = TestHost.menuItemOpened(5);
        ViewPagerDialogFragment dialog = (ViewPagerDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ViewPagerDialogFragment.TAG);
        assertEquals(2, ((ViewPager) dialog.getView().findViewById(R.id.pager)).getAdapter().getCount());
        MainActivity main = controller.recreate().get();
        dialog = (ViewPagerDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ViewPagerDialogFragment.TAG);
        assertEquals(2, ((ViewPager) dialog.getView().findViewById(R.id.pager)).getAdapter().getCount());
        View close = dialog.getView().findViewById(R.id.close);
        // The close button's background is a state list, so it can change colour when pressed.
        assertTrue(close.getBackground() instanceof StateListDrawable);

        close.performClick();
        // Dismissal is committed asynchronously, so the looper is idled before checking that the
        // dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ViewPagerDialogFragment.TAG));
    }

    @Test
    public void closeIconIsRecolouredAndItsPressedColourIsDarker() {
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, Color.WHITE);
        icon.setPixel(1, 0, Color.TRANSPARENT);
        // changeColor turns the opaque white pixel red and leaves the transparent one alone.
        GraphicsHelper.changeColor(icon, Color.RED, true);

        assertEquals(Color.RED, icon.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, icon.getPixel(1, 0));
        // darkerColor takes red from 255 down to 204, four fifths of it, and leaves the zero
        // channels at 0.
        assertEquals(Color.rgb(204, 0, 0), GraphicsHelper.darkerColor(Color.RED));
    }
}
