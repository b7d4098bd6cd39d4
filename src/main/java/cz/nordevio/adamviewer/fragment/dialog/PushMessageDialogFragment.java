/*
 * Shows a dialog that lists stored push messages. Its colours come from a colour schema passed as
 * JSON in the fragment arguments, and its labels come from the stored vocabulary. onCreateView
 * inflates the layout and binds the view fields. onViewCreated then decodes the schema, loads the
 * messages from PushPreferences into a PushListAdapter, and shows the empty label in place of the
 * list when there are none. Tapping a row goes through DeleteListener, which deletes the message
 * from preferences and from the adapter and then redoes the list-or-empty-label switch.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.PushListAdapter;
import cz.nordevio.adamviewer.base.BaseDialogFragment;
import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.PushMessage;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.preferences.PushPreferences;

import java.util.List;

public class PushMessageDialogFragment extends BaseDialogFragment {

    public static final String TAG = PushMessageDialogFragment.class.getSimpleName();
    /**
     * Assigned in onViewCreated from the arguments; setupButton reads it, so setupButton must only
     * run after that assignment.
     */
    private ColorSchema mColorSchema;
    @BindView(R.id.push_list)
    ListView listView;
    @BindView(R.id.push_title_divider)
    View divider;
    @BindView(R.id.push_title)
    TextView pushTitle;
    @BindView(R.id.push_empty)
    TextView pushEmpty;
    @BindView(R.id.push_close_button)
    Button closeButton;
    /**
     * These three keys are looked up in the Vocabulary in setLanguage, and the values become the
     * empty label, title and close button texts.
     */
    private static final String PUSH_EMPTY_KEY = "push_empty";
    private static final String PUSH_TITLE_KEY = "push_title";
    private static final String PUSH_CLOSE_KEY = "push_close";
    /**
     * newInstance stores the JSON schema under this key, and onViewCreated reads it back from the
     * same key.
     */
    private static final String COLOR_SCHEMA_KEY = "colorSchema";

    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, after which the bound view
     * fields are null.
     */
    private Unbinder unbinder;


    /**
     * The colour schema goes into the arguments, so a dialog that the system restores keeps it.
     */
    public static PushMessageDialogFragment newInstance(ColorSchema colorSchema) {
        PushMessageDialogFragment fragment = new PushMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(COLOR_SCHEMA_KEY, new Gson().toJson(colorSchema));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inner rather than static so it can reach listView and pushEmpty of the owning fragment;
     * onViewCreated hands an instance to the adapter.
     */
    public class DeleteListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            PushListAdapter adapter = (PushListAdapter) listView.getAdapter();
            // The item is read by position twice, first for its date and then for removal, so the
            // preference removal must come before adapter.remove, or getItem(i) would return the
            // next row's message.
            PushPreferences.removeMessage(adapter.getItem(i).getDate(), getActivity());
            adapter.remove(adapter.getItem(i));
            adapter.notifyDataSetChanged();
            // Unlike onViewCreated, both branches set visibility explicitly; e.g. with one message
            // left, deleting it gives size 0, so the list is hidden and the empty label shown.
            if ((adapter.getData().size() == 0)) {
                // List is empty
                listView.setVisibility(View.GONE);
                pushEmpty.setVisibility(View.VISIBLE);

            } else {
                // Not empty
                listView.setVisibility(View.VISIBLE);
                pushEmpty.setVisibility(View.GONE);
            }
        }
    }

    // Set strings in selected language
    private void setLanguage() {
        Vocabulary vocabulary = Vocabulary.getFromPreferences(getActivity());
        pushEmpty.setText(vocabulary.get(PUSH_EMPTY_KEY));
        pushTitle.setText(vocabulary.get(PUSH_TITLE_KEY));
        closeButton.setText(vocabulary.get(PUSH_CLOSE_KEY));
    }

    // Setting color, selector and listener for button
    private void setupButton() {
        int bgColor = mColorSchema.getBgPrimaryInt();
        int fontColor = mColorSchema.getBgPrimaryInt();
        StateListDrawable drawable = mColorSchema.getButtonSelector(bgColor,
                fontColor, 1, 1);
        // Setting background of button
        closeButton.setBackground(drawable);
        // Setting button font color
        fontColor = mColorSchema.getFontPrimaryInt();
        // fontColor is reassigned to the primary font colour only after the selector has been
        // built, so the text colour is not the value passed to getButtonSelector.
        closeButton.setTextColor(fontColor);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.dialog_push, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar(view);
        // Requires arguments set by newInstance; getArguments() returns null for a fragment
        // created any other way, and this line would then throw.
        mColorSchema = new Gson().fromJson(getArguments().getString(COLOR_SCHEMA_KEY), ColorSchema.class);
        divider.setBackgroundColor(mColorSchema.getBgPrimaryInt());
        List<PushMessage> data = PushPreferences.getAllMessages(getActivity());
        PushListAdapter adapter = new PushListAdapter(getActivity(), new DeleteListener());
        listView.setAdapter(adapter);
        adapter.setData(data);
        // Only the empty case changes visibility; with messages, the list keeps the visibility the
        // layout gives it.
        if (adapter.getData().size() == 0) {
            listView.setVisibility(View.GONE);
            pushEmpty.setVisibility(View.VISIBLE);
        }
        // Both calls use fields bound in onCreateView, and setupButton also needs mColorSchema
        // from a few lines above.
        setupButton();
        setLanguage();
    }
}
