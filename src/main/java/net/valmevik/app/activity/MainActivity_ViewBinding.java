/*
 * ButterKnife view binding for MainActivity. The constructor finds the pager, the bottom
 * navigation and the ask image under the given root, stores them in the activity, and routes the
 * image's clicks to showTiWen through a debouncing listener. unbind clears these fields and the
 * listener, and may run only once.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.view.NoScrollViewPager;

/**
 * Binds the main pager, the bottom navigation and the ask button, which calls showTiWen.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewIvTiwen;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMainFragment = Utils.findRequiredViewAsType(source, R.id.vp_main_fragment, "field 'vpMainFragment'", NoScrollViewPager.class);
    target.bvMainBottomnav = Utils.findRequiredViewAsType(source, R.id.bv_main_bottomnav, "field 'bvMainBottomnav'", BottomNavigationView.class);
    // One lookup serves both the field and the click target; the description string appears in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_tiwen, "field 'ivTiwen' and method 'showTiWen'");
    target.ivTiwen = Utils.castView(view, R.id.iv_tiwen, "field 'ivTiwen'", ImageView.class);
    viewIvTiwen = view;
    // Repeated clicks before the first is handled are dropped, so showTiWen runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTiWen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMainFragment = null;
    target.bvMainBottomnav = null;
    target.ivTiwen = null;

    // Detaching the listener stops the view from reaching the activity after unbind.
    viewIvTiwen.setOnClickListener(null);
    viewIvTiwen = null;
  }
}
