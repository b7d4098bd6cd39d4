/*
 * Feeds a grid of icons, each shown as a fixed 144-pixel square image that Picasso loads from the
 * pair's url, with the pair's id as its content description.
 */
package cz.nordevio.adamviewer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Icons as {id, image url} pairs, each shown as its image.
 */
public class IconPickerAdapter extends ArrayAdapter<String[]> {
    private static final int ICON_SIZE = 144;

    public IconPickerAdapter(Context context, int resource, List<String[]> icons) {
        super(context, resource, icons);
    }

    public void setIconData(List<String[]> icons) {
        // The list is copied before clear(), so it stays intact even if icons is the very list
        // that clear() empties; change notices are held off until the swap is done, which gives
        // one redraw.
        List<String[]> copy = new ArrayList<>(icons);
        setNotifyOnChange(false);
        clear();
        addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = new ImageView(getContext());
        icon.setLayoutParams(new AbsListView.LayoutParams(ICON_SIZE, ICON_SIZE));
        // Entry [0] of the pair is the id, and entry [1] is the image url, which goes through
        // Utils.urlFormater.
        icon.setContentDescription(getItem(position)[0]);
        Picasso.get().load(Utils.urlFormater(getItem(position)[1])).into(icon);
        return icon;
    }
}
