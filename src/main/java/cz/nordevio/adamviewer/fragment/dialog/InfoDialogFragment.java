/*
 * Shows an about dialog with a splash image, the app version and optional link behavior. A
 * drawable named custom_info_dialog, when present, replaces the splash and prefixes the version
 * with a localized label. When that drawable is absent, tapping the splash may open a web address.
 * Under App.StartFrom.OK, the client address is prepended to the version in a bundled font, and
 * the link address is replaced by a fixed one.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.network.AdamClient;

public class InfoDialogFragment extends DialogFragment {

    public static final String TAG = InfoDialogFragment.class.getSimpleName();
    /**
     * The drawable resource name is looked up at runtime; getIdentifier returns 0 when the app has
     * no such drawable.
     */
    public static final String CUSTOM_INFO_DIALOG_KEY = "custom_info_dialog";

    private Unbinder unbinder;

    @BindView(R.id.imageView) ImageView splash;
    @BindView(R.id.version) TextView version;
    @BindView(R.id.anywhere_text) TextView anywhere_text;


    /**
     * Vocabulary keys for the anywhere text and the version label.
     */
    public static final String SPLASH_CREATED_WITH_ANYWHERE_KEY = "other_splash_created_with_anywhere";
    public static final String VERSION_KEY = "other_version";

    public static InfoDialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        /* Pokud layout obsahuje text - anywhere, nastaví jej */
        TextView anywhere_text = (TextView) rootView.findViewById(R.id.anywhere_text);
        // The local lookup shadows the bound field of the same name; a null result skips the text.
        if (anywhere_text != null) {
            Vocabulary vocabulary = Vocabulary.getFromPreferences(getActivity());
            anywhere_text.setText(vocabulary.get(SPLASH_CREATED_WITH_ANYWHERE_KEY));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Vocabulary vocabulary = Vocabulary.getFromPreferences(getActivity());

        // resId acts as the switch for the rest of the method: non-zero means a custom splash and
        // no link listener.
        int resId = getResources().getIdentifier(CUSTOM_INFO_DIALOG_KEY, "drawable", getActivity().getPackageName());

        if(resId != 0){
            // aplikace vlastní splash
            splash.setImageResource(resId);
        }

        try {
            // versionName is read from this package's own PackageInfo.
            version.setText(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);

            if(resId != 0){
                // For example, a label of Version and a versionName of 1.2 give "Version: 1.2" in
                // black.
                version.setText(vocabulary.get(VERSION_KEY) + ": " + version.getText());
                version.setTextColor(Color.BLACK);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left empty.
            version.setText("");
            e.printStackTrace();
        }

        // získat url z AdamClient
        String url = AdamClient.URL;
        // Only the App.StartFrom.OK start mode changes url; otherwise it stays AdamClient.URL.
        if(((App)getActivity().getApplication()).getStartFrom() == App.StartFrom.OK){
            // Puts the client address on its own first line above the existing version text.
            version.setText(AdamClient.URL + "\n" + version.getText());
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/neuropol.ttf");
            version.setTypeface(typeface);
            url = "http://www.vendor.example";
        }


        if(resId == 0) {
            String httpUrl;
            if (url.contains("www")) {
                httpUrl = url;
                if (!url.contains("http:")) {
                    httpUrl = url.replace("www", "http://www");
                }
                // on click listener simulates a click to a link
                final String finalHttpUrl = httpUrl;
                splash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalHttpUrl));
                        startActivity(i);
                    }
                });
            }

            // An address containing http: gets a second listener with url unchanged, which
            // replaces the one set above; an address with neither www nor http: leaves the splash
            // without a listener.
            if(url.contains("http:")){
                // on click listener simulates a click to a link
                final String finalUrl = url;
                splash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        startActivity(i);
                    }
                });
            }
        }
    }
}
