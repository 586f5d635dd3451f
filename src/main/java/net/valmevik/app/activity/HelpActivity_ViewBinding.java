/*
 * Connects HelpActivity's six view fields to views found under a root view and sends clicks on the
 * back image to finishActivity. The single-argument constructor uses the window's decor view, so
 * the content view must already be set. unbind nulls every field, detaches the click listener and
 * clears the target, which is why HelpActivity checks ptr and tvShowHomePage for null in its
 * network callback.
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

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View view2131689816;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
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
    HelpActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppLeft = null;
    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.rcLoveView = null;
    target.tvShowHomePage = null;
    target.ptr = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
  }
}
