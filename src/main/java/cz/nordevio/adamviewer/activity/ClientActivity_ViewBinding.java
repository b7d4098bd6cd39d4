/*
 * Binds ClientActivity's five login views to its fields, ButterKnife style. unbind sets them back
 * to null and refuses a second call.
 */
package cz.nordevio.adamviewer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class ClientActivity_ViewBinding implements Unbinder {
  private ClientActivity target;

  @UiThread
  public ClientActivity_ViewBinding(ClientActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientActivity_ViewBinding(ClientActivity target, View source) {
    this.target = target;

    target.loginEdit = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'loginEdit'", EditText.class);
    target.loginPasswordEdit = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'loginPasswordEdit'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_confirm, "field 'loginButton'", Button.class);
    // progressBar is looked up as a plain View, so any view type with that id is accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.checkboxAutologin = Utils.findRequiredViewAsType(source, R.id.checkbox_autologin, "field 'checkboxAutologin'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEdit = null;
    target.loginPasswordEdit = null;
    target.loginButton = null;
    target.progressBar = null;
    target.checkboxAutologin = null;
  }
}
