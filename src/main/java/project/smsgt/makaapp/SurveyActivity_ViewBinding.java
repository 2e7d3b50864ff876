/*
 * Connects SurveyActivity to its layout. The constructor looks up each bound field by id, builds
 * the lists in index order, and wires the close and redeem clicks to onSurveyClose and
 * onRedeemCouponClicked; unbind undoes all of it. Every lookup is required, so a missing id or a
 * wrong view type throws during construction. Call unbind at most once, since a second call
 * throws.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  private View surveyCloseView;

  private View couponRedeemView;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // With no source given, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.survey_progress, "field 'progressBar'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.survey_rl, "field 'relativeLayout'", RelativeLayout.class);
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.survey_cantconnect, "field 'rlNoInternet'", RelativeLayout.class);
    target.lLEmoji = Utils.findRequiredViewAsType(source, R.id.survey_ll_emoji, "field 'lLEmoji'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.survey_nestedscroll, "field 'scrollView'", NestedScrollView.class);
    target.btnShowAnswer = Utils.findRequiredViewAsType(source, R.id.survey_btn_showAnswer, "field 'btnShowAnswer'", TextView.class);
    target.couponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'couponContainer'", LinearLayout.class);
    target.couponImg = Utils.findRequiredViewAsType(source, R.id.coupon_img, "field 'couponImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.survey_close, "method 'onSurveyClose'");
    surveyCloseView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a rapid double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurveyClose();
      }
    });
    // The redeem view is also entry 3 of tvCoupons, so it is looked up twice: once as a click
    // target and once as a TextView.
    view = Utils.findRequiredView(source, R.id.coupon_btnRedeem, "method 'onRedeemCouponClicked'");
    couponRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeemCouponClicked();
      }
    });
    // List order sets the indexes SurveyActivity relies on. survey_close is entry 3 here as well
    // as having its own click binding.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.survey_title, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_question, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_tvAnswer, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_close, "field 'textViews'", TextView.class));
    // Index order is love, excellent, good, poor, angry, and image x receives the tag of the
    // server's choice x.
    target.img = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.survey_react_love, "field 'img'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_react_excellent, "field 'img'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_react_good, "field 'img'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_react_poor, "field 'img'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.survey_react_angry, "field 'img'", ImageView.class));
    target.tvCoupons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.coupon_tvTitle, "field 'tvCoupons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.coupon_tvDesc, "field 'tvCoupons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.coupon_tvCode, "field 'tvCoupons'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.coupon_btnRedeem, "field 'tvCoupons'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw instead of touching released views.
    SurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.relativeLayout = null;
    target.rlNoInternet = null;
    target.lLEmoji = null;
    target.scrollView = null;
    target.btnShowAnswer = null;
    target.couponContainer = null;
    target.couponImg = null;
    target.textViews = null;
    target.img = null;
    target.tvCoupons = null;

    // The listeners are removed so the released views no longer call into the activity.
    surveyCloseView.setOnClickListener(null);
    surveyCloseView = null;
    couponRedeemView.setOnClickListener(null);
    couponRedeemView = null;
  }
}
