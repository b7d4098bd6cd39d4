/*
 * Dialog base whose one helper asks the dialog's window for no title, a request Android honours
 * only before the window's content is set.
 */
package cz.nordevio.adamviewer.base;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs, whose layouts carry their own title bar.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Drops the window's own title in favour of the one in view; call it before the dialog gets its
     * content (onViewCreated).
     */
    public void setTitleBar(View view) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
