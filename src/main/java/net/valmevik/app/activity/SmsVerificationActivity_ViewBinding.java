/*
 * Binds nine views of SmsVerificationActivity into its fields and routes debounced taps on the
 * no-code label to resetCode. unbind reverses both and throws if called twice.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.view.verification.VerificationCodeView;

public class SmsVerificationActivity_ViewBinding implements Unbinder {
  private SmsVerificationActivity target;

  private View view2131689811;

  @UiThread
  public SmsVerificationActivity_ViewBinding(SmsVerificationActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsVerificationActivity_ViewBinding(final SmsVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.tvSmsPphone = Utils.findRequiredViewAsType(source, R.id.tv_sms_phone, "field 'tvSmsPphone'", TextView.class);
    target.edSmsFirst = Utils.findRequiredViewAsType(source, R.id.ed_sms_first, "field 'edSmsFirst'", TextView.class);
    target.edSmsSecond = Utils.findRequiredViewAsType(source, R.id.ed_sms_second, "field 'edSmsSecond'", TextView.class);
    target.edSmsThree = Utils.findRequiredViewAsType(source, R.id.ed_sms_three, "field 'edSmsThree'", TextView.class);
    target.edSmsFour = Utils.findRequiredViewAsType(source, R.id.ed_sms_four, "field 'edSmsFour'", TextView.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verific_codeview, "field 'verificationCodeView'", VerificationCodeView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The label is found once as a View and then cast for the field, so the same instance gets the
    // click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_no_code, "field 'tvNoCode' and method 'resetCode'");
    target.tvNoCode = Utils.castView(view, R.id.tv_no_code, "field 'tvNoCode'", TextView.class);
    view2131689811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetCode();
      }
    });
    // The error label is only bound, not clicked; the activity shows it when a code is rejected.
    target.tvInputCorrent = Utils.findRequiredViewAsType(source, R.id.tv_input_correct, "field 'tvInputCorrent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw before it touches the fields.
    this.target = null;

    target.tvSmsPphone = null;
    target.edSmsFirst = null;
    target.edSmsSecond = null;
    target.edSmsThree = null;
    target.edSmsFour = null;
    target.verificationCodeView = null;
    target.tvNum = null;
    target.tvNoCode = null;
    target.tvInputCorrent = null;

    // The listener is detached so the label no longer holds the activity through it.
    view2131689811.setOnClickListener(null);
    view2131689811 = null;
  }
}
