/*
 * Binds the five view fields of PushMessageDialogFragment to views of the inflated layout by id,
 * failing when a required view is missing or has the wrong type. unbind clears them again.
 * ButterKnife.bind in the fragment's onCreateView locates this class by name, and the fragment's
 * onDestroyView calls unbind.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class PushMessageDialogFragment_ViewBinding implements Unbinder {
    private PushMessageDialogFragment target;

    @UiThread
    public PushMessageDialogFragment_ViewBinding(PushMessageDialogFragment target,
            View source) {
        this.target = target;

        // The quoted description is only used in the error raised when the view is absent or not a
        // ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.push_list, "field 'listView'", ListView.class);
        target.divider = Utils.findRequiredView(source, R.id.push_title_divider, "field 'divider'");
        target.pushTitle = Utils.findRequiredViewAsType(source, R.id.push_title, "field 'pushTitle'", TextView.class);
        target.pushEmpty = Utils.findRequiredViewAsType(source, R.id.push_empty, "field 'pushEmpty'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.push_close_button, "field 'closeButton'",
                Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushMessageDialogFragment target = this.target;
        // Binding can be cleared only once; a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.divider = null;
        target.pushTitle = null;
        target.pushEmpty = null;
        target.closeButton = null;
    }
}
