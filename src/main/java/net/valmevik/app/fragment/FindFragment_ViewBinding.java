/*
 * Wires a FindFragment's pager and two tab radio buttons from an inflated layout, and undoes that
 * wiring in unbind. The constructor looks up each view by id and fails if one is missing or has
 * another type. It routes debounced clicks on the community and circle tabs to showCommunity and
 * showCircle. Both clickable views are kept here so unbind can detach their listeners after the
 * target fields are nulled, and a second unbind throws.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.view.NoScrollViewPager;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * The clicked view is kept here, not only on the target, so unbind can still reach it after
   * nulling the target's fields.
   */
  private View communityClickView;

  private View circleClickView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity' and method 'showCommunity'");
    target.tvFindTabbarCommunity = Utils.castView(view, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity'", RadioButton.class);
    // The same looked-up view fills the field and gets the listener, so a click goes to the very
    // button stored in tvFindTabbarCommunity.
    communityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommunity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle' and method 'showCircle'");
    target.tvFindTabbarCircle = Utils.castView(view, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle'", RadioButton.class);
    circleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A null target means unbind already ran; the call fails here rather than on the cleared click
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFind = null;
    target.tvFindTabbarCommunity = null;
    target.tvFindTabbarCircle = null;

    // Removing the listener drops the anonymous class, which holds the fragment, from the view.
    communityClickView.setOnClickListener(null);
    communityClickView = null;
    circleClickView.setOnClickListener(null);
    circleClickView = null;
  }
}
