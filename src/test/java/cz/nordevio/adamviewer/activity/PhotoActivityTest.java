/*
 * Tests of the photo and video screens: each builds PhotoActivity or FullScreenVideoActivity from
 * an Intent and checks what it displays. PhotoActivity is fed in three ways: the Intent started by
 * the main menu's photo tab, a single image address with a description, and a list of UniImage
 * objects with a selected position. assertShows checks the description text and waits for the
 * image to load. The image list test also recreates the activity to check that the pager position
 * survives.
 */
package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.fragment.PhotoUniDetailFragment;
import cz.nordevio.adamviewer.model.UniImage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs TestHost.start before every test, so each one begins from the same host state.
        TestHost.start();
    }

    /**
     * The description is set synchronously but the image arrives later, so only the drawable is
     * waited for.
     */
    private static void assertShows(Activity activity, String description) throws Exception {
        assertEquals(description, ((TextView) activity.findViewById(R.id.photo_description)).getText().toString());
        TestHost.idleUntil(() -> ((ImageView) activity.findViewById(R.id.photo_image)).getDrawable() != null);
    }

    @Test
    public void photoTabOfTheMainMenuShowsItsFirstImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestHost.startApp()).setup().get();
        // Menu position 4 is the photo tab. It starts PhotoActivity rather than showing a
        // fragment, so the started Intent is taken and used to build that activity by hand.
        shadowOf((ListView) main.findViewById(R.id.menu_list)).performItemClick(4);

        Intent photos = TestHost.nextStartedActivity();
        assertShows(Robolectric.buildActivity(PhotoActivity.class, photos).setup().get(), "The terrace");
    }

    @Test
    public void imageAddressShowsThatImageAndItsDescription() throws Exception {
        Intent intent = new Intent().putExtra(PhotoActivity.IMAGE_URL_KEY, "images/photo2.png")
                .putExtra(PhotoActivity.DESCRIPTION_KEY, "The bar");
        assertShows(Robolectric.buildActivity(PhotoActivity.class, intent).setup().get(), "The bar");
    }

    @Test
    public void imageListStartsAtTheSelectedImageAndComesBackToTheLastShown() throws Exception {
        ArrayList<UniImage> images = new ArrayList<>();
        // org.json accepts the single-quoted keys, so each object is a minimal image that has only
        // a full url.
        images.add(UniImage.parse(new JSONObject("{'full': {'url': 'images/photo1.png'}}")));
        images.add(UniImage.parse(new JSONObject("{'full': {'url': 'images/photo2.png'}}")));
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra(PhotoActivity.IMAGES_KEY, images).putExtra(PhotoActivity.SELECTED_IMAGE_POSITION_KEY, 1)).setup();
        // The root view of PhotoUniDetailFragment is the ViewPager itself, hence the cast of
        // getView().
        ViewPager pager = (ViewPager) controller.get().getSupportFragmentManager().findFragmentByTag(PhotoUniDetailFragment.TAG).getView();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        // After recreate, the old pager view belongs to the destroyed activity, so the pager is
        // fetched again from the new fragment. It must show page 0, the last one shown, not the
        // selected position 1 from the Intent.
        controller.recreate();
        pager = (ViewPager) controller.get().getSupportFragmentManager().findFragmentByTag(PhotoUniDetailFragment.TAG).getView();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void fullScreenVideoPlaysTheAddressItIsGiven() {
        FullScreenVideoActivity video = Robolectric.buildActivity(FullScreenVideoActivity.class,
                new Intent().putExtra(FullScreenVideoActivity.VIDEO_URI_KEY, "http://localhost:8089/video.mp4")).setup().get();

        VideoView view = (VideoView) video.findViewById(R.id.video_view_fullscreen);
        // The expected value goes through Uri.parse and back to a string, so it matches the form
        // the VideoView shadow records.
        assertEquals(Uri.parse("http://localhost:8089/video.mp4").toString(), shadowOf(view).getVideoURIString());
    }
}
