/*
 * Shows a full-screen dialog that lists notification topics. It is coloured from the app-wide
 * colour schema in the App config, not from arguments, and its texts come from the stored
 * vocabulary. onViewCreated styles the header, separator and close button, then sets up the
 * RecyclerView with a vertical linear layout, dividers and a TopicsListAdapter. It then reads the
 * topics JSON from shared preferences to decide whether to show the empty label instead. onResume
 * stretches the dialog window to full size on every resume. The close button reaches close()
 * through the view binding rather than a listener set here.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.TopicsListAdapter;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.Topics;
import cz.nordevio.adamviewer.model.Vocabulary;

public class TopicsSelectFragment extends DialogFragment {

    public static final String TAG = TopicsSelectFragment.class.getSimpleName();

    @BindView(R.id.topics_list)
    RecyclerView vTopicsList;
    @BindView(R.id.topics_textview_empty)
    TextView vTopicsEmpty;
    @BindView(R.id.topics_header_textview)
    TextView vTopicsHeader;
    @BindView(R.id.topics_main_separator)
    View vMainSeparator;
    @BindView(R.id.topics_close)
    Button vCloseBut;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    private Unbinder unbinder;

    /**
     * Called from the click listener the view binding attaches to the close button.
     */
    @OnClick(R.id.topics_close)
    protected void close() {
        dismiss();
    }

    /**
     * No arguments are stored, because everything this dialog needs is read from App and
     * preferences when the view is created.
     */
    public static TopicsSelectFragment newInstance() {
        return new TopicsSelectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_topics_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Removes the dialog's title area; window features have to be requested before the
        // window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Taken from the global App config, so every instance shows the current app schema.
        final ColorSchema colorSchema = App.getInstance().getMobileApps().getConfig().getColorSchema();
        vTopicsHeader.setBackgroundColor(colorSchema.getBgPrimaryInt());
        vTopicsHeader.setText(Vocabulary.getFromPreferences(getActivity()).get("push_pushSettings"));
        vTopicsHeader.setTextColor(colorSchema.getFontPrimaryInt());

        vTopicsEmpty.setText(Vocabulary.getFromPreferences(getActivity()).get("other_no_topics"));

        vCloseBut.setText(Vocabulary.getFromPreferences(getActivity()).get("push_close"));
        vCloseBut.setTextColor(colorSchema.getFontPrimaryInt());
        StateListDrawable drawable = colorSchema.getButtonSelector(colorSchema.getBgPrimaryInt(),
                colorSchema.getBgPrimaryInt(), 1, 1);
        vCloseBut.setBackground(drawable);

        // The separator uses the navigation background colour, not the primary colour used for the
        // header and button.
        vMainSeparator.setBackgroundColor(App.getInstance().getMobileApps().getConfig().getColorSchema()
                .getBgNavigationInt());

        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip relayout for them.
        vTopicsList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        vTopicsList.addItemDecoration(dividerItemDecoration);
        vTopicsList.setLayoutManager(layoutManager);
        vTopicsList.setAdapter(new TopicsListAdapter());

        // Reads key "topics" from the private preferences file "topics"; when nothing is stored,
        // the default "{}" yields a Topics with Gson's default field values.
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences("topics", Context.MODE_PRIVATE);
        String jsonData = sharedPreferences.getString("topics", "{}");
        Gson gson = new Gson();
        Topics topics = gson.fromJson(jsonData, Topics.class);
        // Only the empty case changes visibility; otherwise the list stays visible as laid out.
        if (topics.getNotificationTopic().isEmpty()) {
            vTopicsEmpty.setVisibility(View.VISIBLE);
            vTopicsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAttributes returns a WindowManager.LayoutParams, so the cast back when setting the
        // attributes always succeeds; setting both dimensions to MATCH_PARENT makes the dialog
        // fill the screen.
        ViewGroup.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) p);
    }

}
