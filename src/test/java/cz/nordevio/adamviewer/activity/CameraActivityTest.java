/*
 * Drives CameraActivity through its buttons under Robolectric, with a file in a temporary folder
 * passed as MediaStore.EXTRA_OUTPUT. The capture helper taps capture and waits for the result
 * image to show. The tests check that okay finishes with a written photo and result, that okay
 * before any capture does nothing, that cancel restores the preview even after the screen was left
 * and resumed, and that switching changes the lens.
 */
package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.TestHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * A new folder for each test, deleted afterwards, so the photo file starts absent every time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File photo;
    private ActivityController<CameraActivity> controller;
    private CameraActivity camera;

    @Before
    public void setUp() throws Exception {
        photo = new File(folder.getRoot(), "photo.jpg");
        // setup runs create, start and resume, so the buttons are live when a test begins.
        controller = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, photo)).setup();
        camera = controller.get();
    }

    private void click(int id) {
        camera.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void capture() throws Exception {
        click(R.id.btn_capture);
        // Polls until the result image shows rather than idling once, since the result can arrive
        // after the click's own posts.
        TestHost.idleUntil(() -> camera.findViewById(R.id.img_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void captureThenOkayWritesThePhotoAndReturnsIt() throws Exception {
        capture();
        // Once a result shows, the preview is gone.
        assertEquals(View.GONE, camera.findViewById(R.id.camera_view).getVisibility());
        click(R.id.btn_okay);

        // The result is checked only once the activity is finishing.
        TestHost.idleUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, shadowOf(camera).getResultIntent().getIntExtra("PICK_FROM_CAMERA_KEY", 0));
        // A length above zero shows bytes were written to the EXTRA_OUTPUT file.
        assertTrue(photo.length() > 0);
    }

    @Test
    public void cancelReturnsToThePreviewAlsoAfterLeavingAndOkayWithoutAPhotoDoesNothing() throws Exception {
        click(R.id.btn_okay);
        // With nothing captured yet, okay must not finish the screen.
        assertFalse(camera.isFinishing());

        capture();
        // Walks the activity through leaving and returning, so cancel is tested on a restarted
        // screen.
        controller.pause().stop().restart().start().resume();
        click(R.id.btn_cancel);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_view).getVisibility());
        // The result buttons are hidden again once the preview is back.
        assertEquals(View.GONE, camera.findViewById(R.id.linear_layout_camera_result_buttons).getVisibility());
    }

    @Test
    public void switchChangesTheLens() {
        // The lens is observed through the preview's background colour, which must be a
        // ColorDrawable or the cast fails.
        int back = ((ColorDrawable) camera.findViewById(R.id.camera_view).getBackground()).getColor();
        click(R.id.img_btn_switch_camera);

        // Only a change is checked, not which colour it becomes.
        assertNotEquals(back, ((ColorDrawable) camera.findViewById(R.id.camera_view).getBackground()).getColor());
    }
}
