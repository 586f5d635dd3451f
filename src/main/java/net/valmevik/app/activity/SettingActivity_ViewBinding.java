/*
 * Looks up SettingActivity's views in a source view, stores them in the activity's fields, and
 * routes taps on nine views to its handler methods through debouncing listeners. Every clickable
 * view is also kept in a field here, so unbind can later detach that view's listener. Construction
 * must come after the layout exists. unbind may run only once: it nulls the target first, so a
 * second call throws.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.valmevik.app.R;

/**
 * Implements Unbinder so the caller can undo, in one call, every field assignment and listener the
 * constructor made.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * This field and the eight view fields below each hold one click target, so unbind clears the
   * same instance it wired. The sex, birthday, slogan and store rows have no activity field and
   * are reachable only through these fields.
   */
  private View view2131689816;

  private View view2131689801;

  private View view2131689742;

  private View view2131689790;

  private View view2131689802;

  private View view2131689797;

  private View view2131689799;

  private View view2131689794;

  private View view2131689791;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step. The quoted text names the field in the error raised when the
    // view is missing or has the wrong type.
    target.tvAappTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAappTitle'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    // A debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.butn_exit_login, "field 'butnExitLogin' and method 'logutLogin'");
    target.butnExitLogin = Utils.castView(view, R.id.butn_exit_login, "field 'butnExitLogin'", Button.class);
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logutLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ci_photo, "field 'circlePhoto' and method 'setCiPhoto'");
    target.circlePhoto = Utils.castView(view, R.id.ci_photo, "field 'circlePhoto'", CircleImageView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCiPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userName, "field 'tvUserName' and method 'showUserName'");
    target.tvUserName = Utils.castView(view, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    view2131689790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserName();
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.butn_exit_web, "field 'butnExitWeb' and method 'showWeb'");
    target.butnExitWeb = Utils.castView(view, R.id.butn_exit_web, "field 'butnExitWeb'", Button.class);
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWeb();
      }
    });
    // These row views are bound only for clicks. No activity field is set, so the stored view is
    // the only reference later used to clear the listener.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'showSex'");
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'showBirthDay'");
    view2131689799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slogan_view, "method 'showSloganView'");
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSloganView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_view, "method 'showStroyView'");
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStroyView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAappTitle = null;
    target.ivAppLeft = null;
    target.tvAppRight = null;
    target.butnExitLogin = null;
    target.circlePhoto = null;
    target.tvUserName = null;
    target.tvStore = null;
    target.tvSlogan = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.butnExitWeb = null;

    // Detaching each listener drops the anonymous class that holds the activity, so a view that
    // outlives this binding no longer keeps the activity reachable.
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689790.setOnClickListener(null);
    view2131689790 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
  }
}
