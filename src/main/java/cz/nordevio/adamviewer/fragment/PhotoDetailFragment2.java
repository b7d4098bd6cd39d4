/*
 * Shows one image, loaded with Picasso, and a text below it. The url and text are kept in the
 * fragment arguments. onCreateView reads them only through getImageUrl and getDescription, so a
 * subclass can supply them from elsewhere by overriding those two methods.
 */
package cz.nordevio.adamviewer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.util.Utils;

/**
 * One image, from its address, with its description below.
 */
public class PhotoDetailFragment2 extends Fragment {
    public static final String TAG = PhotoDetailFragment2.class.getSimpleName();
    private static final String URL_KEY = "url";
    private static final String DESCRIPTION_KEY = "description";

    public static PhotoDetailFragment2 newInstance(String url) {
        // Without a description the text view is given an empty string.
        return newInstance(url, "");
    }

    public static PhotoDetailFragment2 newInstance(String url, String description) {
        PhotoDetailFragment2 fragment = new PhotoDetailFragment2();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(DESCRIPTION_KEY, description);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Override point; PhotoDetailFragment answers from the loaded app instead of these arguments.
     */
    protected String getImageUrl() {
        return getArguments().getString(URL_KEY);
    }

    protected String getDescription() {
        return getArguments().getString(DESCRIPTION_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        String url = getImageUrl();
        // A null or empty url loads nothing, and the image view keeps whatever the layout gives
        // it; the description is still set.
        if (url != null && !url.isEmpty()) {
            // The url goes through Utils.urlFormater before Picasso loads it into the view.
            Picasso.get().load(Utils.urlFormater(url)).into((ImageView) view.findViewById(R.id.photo_image));
        }
        ((TextView) view.findViewById(R.id.photo_description)).setText(getDescription());
        return view;
    }
}
