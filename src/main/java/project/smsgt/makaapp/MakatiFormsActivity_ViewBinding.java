/*
 * Wires the forms screen's three card views to their activity: it finds each one in the given root
 * view, sends its clicks to a matching handler on the activity, and also gives the activity the
 * same three views as a list. The view references kept here exist only so that unbind can detach
 * the listeners later, and unbind may run only once.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakatiFormsActivity_ViewBinding implements Unbinder {
  private MakatiFormsActivity target;

  /**
   * Kept only so unbind can remove its listener; the same view is also stored at index 0 of
   * cardViews.
   */
  private View mktFormCardView;

  private View mktFormHealthPlusView;

  private View mktFormWorkingPermitView;

  @UiThread
  public MakatiFormsActivity_ViewBinding(MakatiFormsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiFormsActivity_ViewBinding(final MakatiFormsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the handler in the error
    // message.
    view = Utils.findRequiredView(source, R.id.mkt_form_card, "method 'onCardClicked'");
    mktFormCardView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap calls onCardClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_form_healthplus, "method 'onHealthPlusClicked'");
    mktFormHealthPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthPlusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_form_workingpermit, "method 'onWorkingPermitClicked'");
    mktFormWorkingPermitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkingPermitClicked();
      }
    });
    // The ids are looked up again, so the list holds the same views that got listeners above, in
    // the order card, health plus, working permit.
    target.cardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mkt_form_card, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.mkt_form_healthplus, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.mkt_form_workingpermit, "field 'cardViews'", CardView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MakatiFormsActivity target = this.target;
    // A second call finds target already null and throws, instead of failing on the view fields
    // that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViews = null;

    mktFormCardView.setOnClickListener(null);
    mktFormCardView = null;
    mktFormHealthPlusView.setOnClickListener(null);
    mktFormHealthPlusView = null;
    mktFormWorkingPermitView.setOnClickListener(null);
    mktFormWorkingPermitView = null;
  }
}
