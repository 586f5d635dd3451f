/*
 * Two constructors bind either from the window's decor view or from a given root view; the
 * decor-view form needs the content view to be set first. The two link views are not stored on the
 * activity, only in this binding, so unbind can clear their listeners. unbind runs once: it nulls
 * the target reference and the four fields, detaches both listeners, and a second call throws
 * IllegalStateException. After unbind, any code in LoginActivity or its controller that reaches
 * these fields sees null.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

/**
 * Looks up the four login views and wires the two agreement links to showAgreement and
 * showPrivacy. All six ids must exist in the layout, or binding throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the agreement link so unbind can detach its listener.
   */
  private View view2131689737;

  /**
   * Holds the privacy link for the same reason.
   */
  private View view2131689738;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
    target.butnLoginCode = Utils.findRequiredViewAsType(source, R.id.butn_login_code, "field 'butnLoginCode'", Button.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_str3, "field 'tvPhoneError'", TextView.class);
    target.tvLoginAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_agree, "field 'tvLoginAgree'", TextView.class);
    // Both links are looked up only for their clicks; unlike the four fields above, they are not
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.tv_login_agree2, "method 'showAgreement'");
    view2131689737 = view;
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled, so one tap opens one WebViewActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agree3, "method 'showPrivacy'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing the target first makes a second unbind fail rather than reach views that were
    // already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edLoginPhone = null;
    target.butnLoginCode = null;
    target.tvPhoneError = null;
    target.tvLoginAgree = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
  }
}
