/*
 * Binds DatePickerDialogFragment's buttons and text views to views in the inflated layout by id,
 * and clears them again. The constructor fills each annotated field on the target, and unbind
 * nulls the same fields. After that the fragment holds no view references once its view is
 * destroyed.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class DatePickerDialogFragment_ViewBinding implements Unbinder {
  private DatePickerDialogFragment target;

  @UiThread
  public DatePickerDialogFragment_ViewBinding(DatePickerDialogFragment target, View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.dialog_button, "field 'submitButton'", Button.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'buttonBack'", Button.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.day_mon_tv = Utils.findRequiredViewAsType(source, R.id.day_mon_tv, "field 'day_mon_tv'", TextView.class);
    target.day_tue_tv = Utils.findRequiredViewAsType(source, R.id.day_tue_tv, "field 'day_tue_tv'", TextView.class);
    target.day_wed_tv = Utils.findRequiredViewAsType(source, R.id.day_wed_tv, "field 'day_wed_tv'", TextView.class);
    target.day_thu_tv = Utils.findRequiredViewAsType(source, R.id.day_thu_tv, "field 'day_thu_tv'", TextView.class);
    target.day_fri_tv = Utils.findRequiredViewAsType(source, R.id.day_fri_tv, "field 'day_fri_tv'", TextView.class);
    target.day_sat_tv = Utils.findRequiredViewAsType(source, R.id.day_sat_tv, "field 'day_sat_tv'", TextView.class);
    target.day_sun_tv = Utils.findRequiredViewAsType(source, R.id.day_sun_tv, "field 'day_sun_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.buttonBack = null;
    target.buttonNext = null;
    target.title = null;
    target.day_mon_tv = null;
    target.day_tue_tv = null;
    target.day_wed_tv = null;
    target.day_thu_tv = null;
    target.day_fri_tv = null;
    target.day_sat_tv = null;
    target.day_sun_tv = null;
  }
}
