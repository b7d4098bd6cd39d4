/*
 * Base activity whose helpers swap fragments in R.id.container and show non-cancelable alerts.
 */
package cz.nordevio.adamviewer.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cz.nordevio.adamviewer.R;

/**
 * Base of the app's screens: fragments go into the layout's container, alerts have one OK button.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * The tag names both the fragment and its back stack entry, so back returns to the previous
     * fragment; commit runs later, not at once, and must happen before the activity saves its
     * state.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        // Back and outside taps can't close it, only OK can; with a null okListener, OK just
        // dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }
}
