/*
 * Fills the web view and progress bar fields of TravelRegionDetails from the layout, and nulls
 * them again on unbind. It sets up no click handling.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TravelRegionDetails_ViewBinding implements Unbinder {
  private TravelRegionDetails target;

  @UiThread
  public TravelRegionDetails_ViewBinding(TravelRegionDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelRegionDetails_ViewBinding(TravelRegionDetails target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing id, or a view that is not a WebView or
    // ProgressBar, throws.
    target.travelDetail = Utils.findRequiredViewAsType(source, R.id.travel_region_webView, "field 'travelDetail'", WebView.class);
    target.travelProgress = Utils.findRequiredViewAsType(source, R.id.travel_region_progress, "field 'travelProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelRegionDetails target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelDetail = null;
    target.travelProgress = null;
  }
}
