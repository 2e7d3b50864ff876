/*
 * Fills the fragment's dashBoardButton list with the eight dashboard tiles found in the inflated
 * view, and clears it on unbind. The list order here is the order the fragment's index-based code
 * relies on. findRequiredViewAsType throws when an id is absent or its view is not a
 * RelativeLayout.
 */
package project.smsgt.makaapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import project.smsgt.makaapp.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.dashBoardButton = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.new_home_makaupdate, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_makanegosyo, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_sos, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_howcanhelp, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_makatindahan, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_spes_registration, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_gip_registration, "field 'dashBoardButton'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.new_home_makatulong, "field 'dashBoardButton'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second unbind throws, because the first one nulled target; after unbind the fragment's
    // list is null and must not be indexed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashBoardButton = null;
  }
}
