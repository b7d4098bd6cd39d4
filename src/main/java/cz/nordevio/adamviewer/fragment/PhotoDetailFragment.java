/*
 * Shows one page's image and description from the loaded app, chosen by position rather than by a
 * passed url. It reuses PhotoDetailFragment2's view and overrides only the two getters that feed
 * it. Only the two positions are kept in the arguments.
 */
package cz.nordevio.adamviewer.fragment;

import android.os.Bundle;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.Page;

/**
 * The image at imagePosition among the pages of the tab at tabPosition of the main menu.
 */
public class PhotoDetailFragment extends PhotoDetailFragment2 {
    public static final String TAG = PhotoDetailFragment.class.getSimpleName();
    private static final String IMAGE_POSITION_KEY = "imagePosition";
    private static final String TAB_POSITION_KEY = "tabPosition";

    public static PhotoDetailFragment newInstance(int imagePosition, int tabPosition) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGE_POSITION_KEY, imagePosition);
        args.putInt(TAB_POSITION_KEY, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both values are list indexes, not tab or page ids. The lookup runs anew on every call, so
     * the image and description are each resolved separately.
     */
    private Page getPage() {
        return App.getInstance().getMobileApps().getTabList().get(getArguments().getInt(TAB_POSITION_KEY))
                .getPageList().get(getArguments().getInt(IMAGE_POSITION_KEY));
    }

    @Override
    protected String getImageUrl() {
        return getPage().getImage().getFull().getUrl();
    }

    @Override
    protected String getDescription() {
        return getPage().getDescription();
    }
}
