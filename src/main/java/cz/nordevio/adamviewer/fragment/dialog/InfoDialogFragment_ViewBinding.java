/*
 * Attaches InfoDialogFragment's splash image, version text and anywhere text to the inflated
 * layout by id, and nulls them on unbind. All three are looked up as required views, so the
 * constructor throws if any id is missing or has a different type.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class InfoDialogFragment_ViewBinding implements Unbinder {
  private InfoDialogFragment target;

  @UiThread
  public InfoDialogFragment_ViewBinding(InfoDialogFragment target, View source) {
    this.target = target;

    target.splash = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'splash'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.anywhere_text = Utils.findRequiredViewAsType(source, R.id.anywhere_text, "field 'anywhere_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException; the
    // fragment calls this once from onDestroyView.
    InfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;
    target.version = null;
    target.anywhere_text = null;
  }
}
