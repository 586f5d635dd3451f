/*
 * Connects ExperienceActivity's annotated fields to views in its layout and routes back-arrow taps
 * to finishActivity; unbind reverses all of this. The one-argument constructor looks views up in
 * the window's decor view. Every lookup is required, so a missing id fails at bind time with the
 * quoted field name in the message.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
  private ExperienceActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been cleared.
   */
  private View ivAppLeftView;

  @UiThread
  public ExperienceActivity_ViewBinding(ExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    ivAppLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap does not call
    // finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    target.rcLoveView = Utils.findRequiredViewAsType(source, R.id.rc_love_view, "field 'rcLoveView'", RecyclerView.class);
    target.tvShowHomePage = Utils.findRequiredViewAsType(source, R.id.tv_show_homepage, "field 'tvShowHomePage'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code that reaches them later must
    // check for null.
    target.ivAppLeft = null;
    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.rcLoveView = null;
    target.tvShowHomePage = null;
    target.ptr = null;

    ivAppLeftView.setOnClickListener(null);
    ivAppLeftView = null;
  }
}
