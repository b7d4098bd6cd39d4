/*
 * Connects DateTimeDialogFragment's two titles, two pickers and OK button to the inflated layout,
 * and later nulls them. The constructor requires each id to exist with the matching widget type.
 * unbind may run only once per binding.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class DateTimeDialogFragment_ViewBinding implements Unbinder {
  private DateTimeDialogFragment target;

  @UiThread
  public DateTimeDialogFragment_ViewBinding(DateTimeDialogFragment target, View source) {
    this.target = target;

    target.mTimeTitle = Utils.findRequiredViewAsType(source, R.id.dialog_time_title, "field 'mTimeTitle'", TextView.class);
    target.mDateTitle = Utils.findRequiredViewAsType(source, R.id.dialog_date_title, "field 'mDateTitle'", TextView.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.dialog_date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.dialog_time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.dialog_button, "field 'mOkButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and clearing it before the nulls makes a repeat call throw
    // IllegalStateException.
    DateTimeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTitle = null;
    target.mDateTitle = null;
    target.mDatePicker = null;
    target.mTimePicker = null;
    target.mOkButton = null;
  }
}
