/*
 * Fills an EmergencyDetailsActivity's six view fields by looking up each id under a root view. The
 * lookup throws with the field's name if an id is missing or has the wrong view type. No click
 * listeners are attached, so unbind only has to clear the target and the fields. unbind may be
 * called once; after that the target is null and a second call throws IllegalStateException.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmergencyDetailsActivity_ViewBinding implements Unbinder {
  private EmergencyDetailsActivity target;

  @UiThread
  public EmergencyDetailsActivity_ViewBinding(EmergencyDetailsActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyDetailsActivity_ViewBinding(EmergencyDetailsActivity target, View source) {
    this.target = target;

    target.parentRelativeContainer = Utils.findRequiredViewAsType(source, R.id.activity_emergency_rel_container, "field 'parentRelativeContainer'", RelativeLayout.class);
    target.childLinearContainer = Utils.findRequiredViewAsType(source, R.id.activity_emergency_linear_container, "field 'childLinearContainer'", LinearLayout.class);
    target.fmLayout = Utils.findRequiredViewAsType(source, R.id.fr_layout, "field 'fmLayout'", FrameLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.sos_tvMessage, "field 'tvMessage'", TextView.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.act_emergency_img_cancel, "field 'cancelImage'", ImageView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.act_emergency_img_main, "field 'mainImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyDetailsActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentRelativeContainer = null;
    target.childLinearContainer = null;
    target.fmLayout = null;
    target.tvMessage = null;
    target.cancelImage = null;
    target.mainImage = null;
  }
}
