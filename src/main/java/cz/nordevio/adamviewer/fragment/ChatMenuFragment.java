/*
 * Builds a chat tab's screen. It finds the tab in the loaded app by the id in its arguments, shows
 * a loading dialog and asks the tab's service for its icons. When the reply lists icons and the
 * fragment is still attached, an icon picker opens with this fragment as its listener. The name
 * and image of the picked icon then replace the screen's text and image. The views are bound in
 * onCreateView, before the request starts in onViewCreated, so they exist when any reply arrives.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.fragment.dialog.IconPickerDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.LoadingDialog;
import cz.nordevio.adamviewer.model.AdamResponse;
import cz.nordevio.adamviewer.model.Tab;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A chat tab: its icons come from the tab's service, loading while they come, and the icon picked
 * is shown.
 */
public class ChatMenuFragment extends Fragment implements IconPickerDialogFragment.IconPickerDialogListener {
    public static final String TAG = ChatMenuFragment.class.getSimpleName();
    private static final String TAB_ID_KEY = "tabId";
    private ImageView iconView;
    private TextView iconText;

    /**
     * The tab id goes in the arguments, so it survives the fragment being recreated.
     */
    public static ChatMenuFragment newInstance(int tabId) {
        ChatMenuFragment fragment = new ChatMenuFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID_KEY, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        iconView = (ImageView) view.findViewById(R.id.chat_icon);
        iconText = (TextView) view.findViewById(R.id.chat_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab must exist in the loaded app under the id given to newInstance.
        Tab tab = App.getInstance().getMobileApps().getTab(getArguments().getInt(TAB_ID_KEY));
        final LoadingDialog loading = LoadingDialog.newInstance();
        loading.show(getFragmentManager(), LoadingDialog.class.getSimpleName());
        HashMap<String, String> params = new HashMap<>();
        params.put("tab_id", String.valueOf(tab.getId()));
        AdamClient.getInstance().sendAdamRequest(tab.getServiceUrl(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can come after the activity has saved its state, when a plain dismiss
                // would throw.
                loading.dismissAllowingStateLoss();
                try {
                    AdamResponse adamResponse = new AdamResponse(new JSONObject(response));
                    // isAdded guards getFragmentManager, which returns null once the fragment is
                    // detached; a reply without an icon list opens no picker.
                    if (adamResponse.getIconsList() != null && isAdded()) {
                        IconPickerDialogFragment.newInstance(adamResponse.getIconsList(), ChatMenuFragment.this)
                                .show(getFragmentManager(), IconPickerDialogFragment.TAG);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON shows the parser's message in place of the text.
                    iconText.setText(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the loading dialog; the screen keeps its layout
                // text.
                loading.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onFinishPickerDialog(String name, String data) {
        // data is the picked icon's image url, formatted the same way the picker's images are.
        iconText.setText(name);
        Picasso.get().load(Utils.urlFormater(data)).into(iconView);
    }
}
