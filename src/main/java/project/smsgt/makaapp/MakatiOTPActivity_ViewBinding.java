/*
 * Binds the activity's annotated fields to views found by id under a given root, and attaches
 * debounced click listeners that call its five @OnClick methods. The numpad buttons are only
 * collected into btn_numpad here; the activity sets their click listeners itself. unbind reverses
 * both steps. The five views held in fields are kept only so their listeners can be removed later.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakatiOTPActivity_ViewBinding implements Unbinder {
  private MakatiOTPActivity target;

  private View viewOtpClose;
  private View viewOtpButtonDone;
  private View viewOtpDelete;
  private View viewOtpBtnUpdate;
  private View viewOtpBtnResend;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  @UiThread
  public MakatiOTPActivity_ViewBinding(MakatiOTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiOTPActivity_ViewBinding(final MakatiOTPActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the message names the field.
    target.otpRlContainer = Utils.findRequiredViewAsType(source, R.id.otpRlContainer, "field 'otpRlContainer'", RelativeLayout.class);
    target.otpLlContainer = Utils.findRequiredViewAsType(source, R.id.otpLlContainer, "field 'otpLlContainer'", LinearLayout.class);
    target.otpFab = Utils.findRequiredViewAsType(source, R.id.otp_fab, "field 'otpFab'", FloatingActionButton.class);
    View view;
    // One lookup serves both the otpClose field and its click method, so castView only checks the
    // type of the view already found.
    view = Utils.findRequiredView(source, R.id.otp_close, "field 'otpClose' and method 'onOtpCloseClicked'");
    target.otpClose = Utils.castView(view, R.id.otp_close, "field 'otpClose'", ImageView.class);
    viewOtpClose = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until a
    // re-enable posted to the main thread has run, so a quick double tap calls onOtpCloseClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpCloseClicked();
      }
    });
    target.otp_num = Utils.findRequiredViewAsType(source, R.id.otp_number, "field 'otp_num'", TextView.class);
    // Views bound only to a method get no field in the activity. The reference is kept here so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.otp_btn_done, "method 'onOtpButtonDoneClicked'");
    viewOtpButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpButtonDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_btn_del, "method 'onOtpDeleteClicked'");
    viewOtpDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_btn_update_num, "method 'onOtpBtnUpdateClicked'");
    viewOtpBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpBtnUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_btn_resend_otp, "method 'onOtpBtnResendClicked'");
    viewOtpBtnResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpBtnResendClicked();
      }
    });
    // List order follows the activity's annotation order, so index i holds code position i.
    target.et_code = Utils.listOf(
        Utils.<EditText>findRequiredViewAsType(source, R.id.otp_code_1, "field 'et_code'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.otp_code_2, "field 'et_code'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.otp_code_3, "field 'et_code'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.otp_code_4, "field 'et_code'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.otp_code_5, "field 'et_code'", EditText.class));
    // Order is 1 to 9 then 0, as declared, and no listener is attached here.
    target.btn_numpad = Utils.listOf(
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_1, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_2, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_3, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_4, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_5, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_6, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_7, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_8, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_9, "field 'btn_numpad'", Button.class), 
        Utils.<Button>findRequiredViewAsType(source, R.id.otp_btn_0, "field 'btn_numpad'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than null the fields again.
    MakatiOTPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpRlContainer = null;
    target.otpLlContainer = null;
    target.otpFab = null;
    target.otpClose = null;
    target.otp_num = null;
    target.et_code = null;
    target.btn_numpad = null;

    // Removing the listeners drops each view's reference to these inner classes and, through them,
    // to the activity.
    viewOtpClose.setOnClickListener(null);
    viewOtpClose = null;
    viewOtpButtonDone.setOnClickListener(null);
    viewOtpButtonDone = null;
    viewOtpDelete.setOnClickListener(null);
    viewOtpDelete = null;
    viewOtpBtnUpdate.setOnClickListener(null);
    viewOtpBtnUpdate = null;
    viewOtpBtnResend.setOnClickListener(null);
    viewOtpBtnResend = null;
  }
}
