/*
 * Pages through a list of images with a ViewPager built in code, one full-size image per page,
 * opening at a given position. The images and the start position travel in the fragment arguments.
 * Each page is a plain ImageView made and removed by the adapter. Every later page change is
 * passed to the hosting activity, which must be a PhotoActivity.
 */
package cz.nordevio.adamviewer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.activity.PhotoActivity;
import cz.nordevio.adamviewer.model.UniImage;
import cz.nordevio.adamviewer.util.Utils;

import java.util.ArrayList;

/**
 * The images passed, one a page, starting at the selected one; the page shown is reported to
 * PhotoActivity.
 */
public class PhotoUniDetailFragment extends Fragment {
    public static final String TAG = PhotoUniDetailFragment.class.getSimpleName();
    private static final String IMAGES_KEY = "images";
    private static final String SELECTED_KEY = "selected";

    /**
     * The raw list is stored as a Serializable; onCreateView casts it to UniImage elements, so any
     * other element type fails once a page is built.
     */
    public static PhotoUniDetailFragment newInstance(ArrayList images, int selectedPosition) {
        PhotoUniDetailFragment fragment = new PhotoUniDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(IMAGES_KEY, images);
        args.putInt(SELECTED_KEY, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ArrayList<UniImage> images = (ArrayList<UniImage>) getArguments().getSerializable(IMAGES_KEY);
        ViewPager pager = new ViewPager(getActivity());
        // The pager is made in code, so it is given an id here; ViewPager needs one to save and
        // restore its state.
        pager.setId(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // The full size is loaded for every page; the medium size is not used.
                Picasso.get().load(Utils.urlFormater(images.get(position).getFull().getUrl())).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after the adapter is set, since a pager without items has no position to move to.
        pager.setCurrentItem(getArguments().getInt(SELECTED_KEY));
        // Registered after setCurrentItem, so the starting position is not reported; only later
        // swipes reach setPhotoPos.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((PhotoActivity) getActivity()).setPhotoPos(position);
            }
        });
        return pager;
    }
}
