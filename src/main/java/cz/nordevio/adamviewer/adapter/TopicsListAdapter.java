/*
 * Shows each stored notification topic as a checkable row. The topics are read once, when the
 * adapter is created, from the JSON kept under "topics" in the "topics" preferences. A tap flips
 * the topic's saved flag, writes the whole set back as JSON, subscribes to or unsubscribes from
 * its Firebase topic, and updates the check mark.
 */
package cz.nordevio.adamviewer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.Topics;
import cz.nordevio.adamviewer.model.UserTopic;

/**
 * The stored notification topics ("topics" preferences); toggling one saves the choice and
 * subscribes to or unsubscribes from the topic.
 */
public class TopicsListAdapter extends RecyclerView.Adapter<TopicsListAdapter.ViewHolder> {
    private final SharedPreferences preferences = App.getInstance().getSharedPreferences("topics", Context.MODE_PRIVATE);
    /**
     * When nothing is stored, the default "{}" is parsed instead.
     */
    private final Topics topics = new Gson().fromJson(preferences.getString("topics", "{}"), Topics.class);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserTopic topic = topics.getNotificationTopic().get(position);
        holder.text.setText(topic.getName());
        holder.text.setChecked(topic.isSaved());
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the subscription call, so the saved choice follows the
                // tap whether or not the subscription completes.
                topic.setSaved(!topic.isSaved());
                preferences.edit().putString("topics", new Gson().toJson(topics)).apply();
                if (topic.isSaved()) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic.getTopic());
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.getTopic());
                }
                holder.text.setChecked(topic.isSaved());
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.getNotificationTopic().size();
    }

    /**
     * Holds the row's CheckedTextView, which is the whole item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
