/*
 * Binds IconPickerDialogFragment's single grid view by id when constructed and clears it in
 * unbind; a missing or mistyped view makes the constructor throw.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class IconPickerDialogFragment_ViewBinding implements Unbinder {
  private IconPickerDialogFragment target;

  @UiThread
  public IconPickerDialogFragment_ViewBinding(IconPickerDialogFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw IllegalStateException.
    IconPickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
