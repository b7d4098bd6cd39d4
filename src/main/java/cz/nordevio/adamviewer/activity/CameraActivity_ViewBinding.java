/*
 * Wires CameraActivity to its layout in the ButterKnife manner. The constructor finds each
 * required view under source, assigns it to the activity's package-private fields and attaches
 * debouncing click listeners that call the activity's capture, switch, cancel and okay handlers.
 * unbind reverses all of that and may be called only once.
 */
package cz.nordevio.adamviewer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

import io.fotoapparat.view.FocusView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  private CameraActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including btn_cancel and
   * btn_okay, which have no field on the activity.
   */
  private View btnCaptureView;
  private View imgBtnSwitchCameraView;
  private View btnCancelView;
  private View btnOkayView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.focusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'focusView'", FocusView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.layoutCameraResultButtons = Utils.findRequiredViewAsType(source, R.id.linear_layout_camera_result_buttons, "field 'layoutCameraResultButtons'", LinearLayout.class);
    target.layoutCameraActivity = Utils.findRequiredViewAsType(source, R.id.constraint_layout_camera_activity, "field 'layoutCameraActivity'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'fabCapture' and method 'onBtnCaptureClicked'");
    target.fabCapture = Utils.castView(view, R.id.btn_capture, "field 'fabCapture'", FloatingActionButton.class);
    btnCaptureView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCaptureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_switch_camera, "field 'imgBtnSwitchCamera' and method 'onBtnSwitchCameraClicked'");
    target.imgBtnSwitchCamera = Utils.castView(view, R.id.img_btn_switch_camera, "field 'imgBtnSwitchCamera'", ImageButton.class);
    imgBtnSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSwitchCameraClicked();
      }
    });
    // Cancel and okay bind only a handler method, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelPictureClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelPictureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'onBtnOkayPictureClicked'");
    btnOkayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkayPictureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusView = null;
    target.imgResult = null;
    target.layoutCameraResultButtons = null;
    target.layoutCameraActivity = null;
    target.fabCapture = null;
    target.imgBtnSwitchCamera = null;

    // Listeners are cleared so the views no longer refer back to the activity through the
    // anonymous click classes.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    imgBtnSwitchCameraView.setOnClickListener(null);
    imgBtnSwitchCameraView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
  }
}
