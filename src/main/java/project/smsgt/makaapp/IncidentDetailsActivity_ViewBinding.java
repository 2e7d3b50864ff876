/*
 * Finds the incident-details screen's web view and five text views under a root view, assigns them
 * to the activity's fields, and sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as the root. Each lookup throws if its id is
 * missing or the view has another type, so the layout must hold all six views.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IncidentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value marks the bindings as already
   * cleared.
   */
  private IncidentDetailsActivity target;

  @UiThread
  public IncidentDetailsActivity_ViewBinding(IncidentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncidentDetailsActivity_ViewBinding(IncidentDetailsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.incidentDtl_webView, "field 'webView'", WebView.class);
    // The list order is fixed: heading, content, date, severity, threat type, so index 0 is the
    // heading and index 4 the threat type.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.incidentDtl_tvHeading, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.incidentDtl_tvContent, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.incidentDtl_tvDate, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.incidentDtl_tvSeverity, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.incidentDtl_tvThreatType, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentDetailsActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.textViews = null;
  }
}
