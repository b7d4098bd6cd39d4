/*
 * Supplies a pager with one PhotoDetailFragment2 per page of a tab, read from the app held by App
 * when the adapter is created; FragmentStatePagerAdapter asks for the fragments through getItem as
 * they are needed.
 */
package cz.nordevio.adamviewer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.fragment.PhotoDetailFragment2;
import cz.nordevio.adamviewer.model.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of tab tabId, each an image with its description.
 */
public class ViewPagerDialogAdapter extends FragmentStatePagerAdapter {
    private final List<Page> pages;

    public ViewPagerDialogAdapter(FragmentManager fragmentManager, int tabId) {
        super(fragmentManager);
        List<Page> tabPages = App.getInstance().getMobileApps().getTab(tabId).getPageList();
        // A tab without pages gives an empty pager instead of a null list.
        pages = tabPages != null ? tabPages : new ArrayList<Page>();
    }

    @Override
    public Fragment getItem(int position) {
        Page page = pages.get(position);
        // A page without an image still gets a fragment, with an empty url and its description.
        String url = page.getImage() != null ? page.getImage().getFull().getUrl() : "";
        return PhotoDetailFragment2.newInstance(url, page.getDescription());
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
