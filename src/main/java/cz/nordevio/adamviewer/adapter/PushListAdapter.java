/*
 * Lists push messages as two-line rows, message over date, and passes a tap on a row to the
 * listener given at construction. setData replaces the list; getData and remove work on that same
 * list object, so remove changes the list the caller handed to setData.
 */
package cz.nordevio.adamviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cz.nordevio.adamviewer.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages, each row its text over its date; tapping a row goes to the listener.
 */
public class PushListAdapter extends BaseAdapter {
    private final Context context;
    private final AdapterView.OnItemClickListener listener;
    private List<PushMessage> data = new ArrayList<>();

    public PushListAdapter(Context context, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<PushMessage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<PushMessage> getData() {
        return data;
    }

    public void remove(PushMessage message) {
        // Sends no change notice; the caller must call notifyDataSetChanged for the row to go
        // away.
        data.remove(message);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PushMessage getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        final View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getMessage());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is cast to AdapterView, so the adapter must sit in one such as a
                // ListView; the position also serves as the id, as in getItemId.
                listener.onItemClick((AdapterView<?>) parent, row, position, position);
            }
        });
        return row;
    }
}
