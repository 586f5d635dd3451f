/*
 * Connects LoveActivity's annotated fields to views found by id under a root view and sends taps
 * on the back arrow to finishActivity. The constructor fills every field, and unbind nulls them
 * all and removes the click listener, after which the activity's callbacks see null views.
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

public class LoveActivity_ViewBinding implements Unbinder {
  private LoveActivity target;

  private View ivAppLeftView;

  @UiThread
  public LoveActivity_ViewBinding(LoveActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoveActivity_ViewBinding(final LoveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, with a message naming the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    // Kept so unbind can remove the click listener.
    ivAppLeftView = view;
    // The debouncing listener drops taps that arrive in quick succession.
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
    LoveActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
