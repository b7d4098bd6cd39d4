/*
 * Shows a photo detail screen whose fragment depends on the intent extras. With IMAGES_KEY it
 * shows PhotoUniDetailFragment over a list at a selected position; with IMAGE_URL_KEY it shows
 * PhotoDetailFragment2 for one URL and description; otherwise it shows PhotoDetailFragment for a
 * cloud file position and tab. The static photopos holds the current list position: setPhotoPos
 * updates it, onSaveInstanceState stores it, and the list branch reads it back after recreation.
 */
package cz.nordevio.adamviewer.activity;

import android.content.Intent;
import android.os.Bundle;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.base.BaseFragmentActivity;
import cz.nordevio.adamviewer.fragment.PhotoDetailFragment;
import cz.nordevio.adamviewer.fragment.PhotoDetailFragment2;
import cz.nordevio.adamviewer.fragment.PhotoUniDetailFragment;

import java.util.ArrayList;

public class PhotoActivity extends BaseFragmentActivity {
    public static String PHOTO_POS_key = "key_photo_pos";

    public static final String TAG = PhotoActivity.class.getSimpleName();

    // Intent extra keys
    public static final String IMAGES_KEY = "images";
    public static final String SELECTED_IMAGE_POSITION_KEY = "selectedImagePosition";
    public static final String IMAGE_POSITION_KEY = "imagePosition";
    public static final String TAB_POSITION_KEY = "tabPosition";

    public static final String IMAGE_URL_KEY = "image_url";
    public static final String DESCRIPTION_KEY = "description";

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    private static int photopos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        Intent intent = getIntent();

        if(intent.hasExtra(PhotoActivity.IMAGES_KEY)) {
            ArrayList articlePhotos = (ArrayList) intent.getSerializableExtra(PhotoActivity.IMAGES_KEY);


            int selectedPosition = 0;

            // On first creation the list starts at the intent's selected position, defaulting to
            // 0. After recreation it uses the value last saved from photopos.
            if(savedInstanceState == null) {
                selectedPosition = intent.getIntExtra(SELECTED_IMAGE_POSITION_KEY, 0);
                photopos = selectedPosition;
            } else {
                selectedPosition = savedInstanceState.getInt(PHOTO_POS_key);
            }

            // Unlike the other branches, this replaces the fragment on recreation too, so it is
            // rebuilt at the restored position.
            replaceFragment(PhotoUniDetailFragment.newInstance(articlePhotos, selectedPosition), PhotoUniDetailFragment.TAG, false);
        } else if(intent.hasExtra(IMAGE_URL_KEY)) {

            String imageUrl = intent.getStringExtra(IMAGE_URL_KEY);

            if(savedInstanceState == null) {
                if(intent.hasExtra(IMAGE_URL_KEY)) {
                    // The description extra is passed as read and is null when the caller did not
                    // supply it.
                    replaceFragment(PhotoDetailFragment2.newInstance(imageUrl, intent.getStringExtra(DESCRIPTION_KEY)), PhotoDetailFragment2.TAG, false);
                } else {
                    replaceFragment(PhotoDetailFragment2.newInstance(imageUrl), PhotoDetailFragment2.TAG, false);
                }
            }
        } else {
            // Both positions default to 0 when the extras are absent.
            int cloudfilePosition = intent.getIntExtra(IMAGE_POSITION_KEY, 0);
            int tabPosition = intent.getIntExtra(TAB_POSITION_KEY, 0);

            if(savedInstanceState == null) {
                replaceFragment(PhotoDetailFragment.newInstance(cloudfilePosition, tabPosition), PhotoDetailFragment.TAG, false);
            }
        }
    }

    public void setPhotoPos(int pos) {
        photopos = pos;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the static position so the list branch of onCreate can restore it after
        // recreation.
        outState.putInt(PHOTO_POS_key, photopos);
    }
}
