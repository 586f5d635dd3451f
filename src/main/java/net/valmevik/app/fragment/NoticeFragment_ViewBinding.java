/*
 * Binds NoticeFragment's view pager and its two tab radio buttons with ButterKnife. The
 * constructor looks up each required view by id, assigns it to the fragment, and gives each button
 * a debounced listener that calls showCommunity or showCircle. unbind clears the three fragment
 * fields, detaches both listeners, and throws if it is run a second time.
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

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  /**
   * The button views are saved so unbind can remove their listeners after the fragment's fields
   * have been nulled.
   */
  private View tvFindTabbarCommunityView;
  private View tvFindTabbarCircleView;

  @UiThread
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    target.vpNotice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vpNotice'", NoScrollViewPager.class);
    // Throws an exception naming this field and method if the id is missing, and castView then
    // checks that the view is a RadioButton.
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity' and method 'showCommunity'");
    target.tvFindTabbarCommunity = Utils.castView(view, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity'", RadioButton.class);
    tvFindTabbarCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommunity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle' and method 'showCircle'");
    target.tvFindTabbarCircle = Utils.castView(view, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle'", RadioButton.class);
    tvFindTabbarCircleView = view;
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
    NoticeFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpNotice = null;
    target.tvFindTabbarCommunity = null;
    target.tvFindTabbarCircle = null;

    // Detaching each listener drops the fragment reference it captured.
    tvFindTabbarCommunityView.setOnClickListener(null);
    tvFindTabbarCommunityView = null;
    tvFindTabbarCircleView.setOnClickListener(null);
    tvFindTabbarCircleView = null;
  }
}
