/*
 * Finds the registration screen's spinner and register button under a root view, assigns them to
 * its fields, and sets them to null on unbind. The one-argument constructor uses the window's
 * decor view as the root. Each lookup throws if the id is missing or the view has another type.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MakatiAppRegistrationActivity_ViewBinding implements Unbinder {
  private MakatiAppRegistrationActivity target;

  @UiThread
  public MakatiAppRegistrationActivity_ViewBinding(MakatiAppRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiAppRegistrationActivity_ViewBinding(MakatiAppRegistrationActivity target,
      View source) {
    this.target = target;

    target.registerType = Utils.findRequiredViewAsType(source, R.id.spinner_makati_regtype, "field 'registerType'", Spinner.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakatiAppRegistrationActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerType = null;
    target.btnRegister = null;
  }
}
