/*
 * Provides the client login screen. onCreate binds the views, calls App.getMobileApps and fills
 * the hints and labels from the Vocabulary stored in preferences. A button click sends the entered
 * email and password through AdamClient, with this activity as the listener. A response without an
 * error opens MainActivity, an error response shows a dialog with the server's message, and a
 * network failure shows a toast.
 */
package cz.nordevio.adamviewer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseFragmentActivity;
import cz.nordevio.adamviewer.listener.OnJsonResponseListener;
import cz.nordevio.adamviewer.model.AdamResponse;
import cz.nordevio.adamviewer.model.ClientLoginRequest;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.network.AdamClient;

public class ClientActivity extends BaseFragmentActivity

        implements OnJsonResponseListener<AdamResponse>
{
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private Unbinder unbinder;

    EditText loginEdit;
    EditText loginPasswordEdit;
    Button loginButton;
    View progressBar;
    CheckBox checkboxAutologin;



    @Override
    public void onResume() {
        super.onResume();
        // Clears both credentials each time the screen returns to the foreground, for example when
        // coming back from MainActivity.
        if(loginEdit!=null) {
            loginEdit.setText("");
            loginPasswordEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.client);
        unbinder = ButterKnife.bind(this);

        App.getInstance().getMobileApps();

        Vocabulary voc = Vocabulary.getFromPreferences(this);
        loginEdit.setHint(voc.get("other_login_user_name"));
        loginPasswordEdit.setHint(voc.get("other_login_user_password"));
        loginButton.setText(voc.get("other_login"));
        checkboxAutologin.setText(voc.get("other_login_checkbox_stay_logged"));

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built with an empty string and then filled with the typed email
                // and password, exactly as entered with no trimming.
                ClientLoginRequest request = new ClientLoginRequest("");
                request.setEmail(loginEdit.getText().toString());
                request.setPassword(loginPasswordEdit.getText().toString());
                // Sending is asynchronous; the outcome arrives in onResponse or onVolleyError on
                // this activity.
                AdamClient.getInstance().sendClientLogin(request, ClientActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Shows the action bar again before the default back handling leaves this screen.
        getSupportActionBar().show();
        super.onBackPressed();
    }

    @Override
    public void onResponse(AdamResponse response) {

        if(!response.hasError()) {
            checkboxAutologin.isChecked();
            // This activity is not finished, so back from MainActivity returns here and onResume
            // clears the fields.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // The neutral OK button has no listener, so it just closes the dialog; the title is
            // localized and the message is the server's error text.
            dialogBuilder.setTitle(Vocabulary.getFromPreferences(this).get("other_error")).setMessage(response.getError())
                    .setNeutralButton("OK", null).show();

        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        // Any network failure gives the same localized message; the VolleyError details are not
        // shown.
        Toast.makeText(this, Vocabulary.getFromPreferences(this).get("other_error_no_data"), Toast.LENGTH_LONG).show();
    }

}
