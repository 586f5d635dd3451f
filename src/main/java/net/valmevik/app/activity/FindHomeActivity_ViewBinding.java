/*
 * ButterKnife view binding for FindHomeActivity. The constructor looks up seven views by id under
 * the given root, stores them in the activity's fields, and routes the join view's clicks to
 * setAddGroup through a debouncing listener. unbind reverses this once, clearing each field and
 * the listener; a second call throws.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.valmevik.app.R;
import net.valmevik.app.view.WrapContentHeightViewPager;

/**
 * Binds the group header, the tabs and their pager, and the join button, which calls setAddGroup.
 */
public class FindHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private FindHomeActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewTvIsAdd;

  @UiThread
  public FindHomeActivity_ViewBinding(FindHomeActivity target) {
    // The window's decor view serves as root, so the views must be part of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindHomeActivity_ViewBinding(final FindHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivFhPhoto = Utils.findRequiredViewAsType(source, R.id.iv_fh_photo, "field 'ivFhPhoto'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_is_add, "field 'tvIsAdd' and method 'setAddGroup'");
    target.tvIsAdd = Utils.castView(view, R.id.tv_is_add, "field 'tvIsAdd'", TextView.class);
    viewTvIsAdd = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap runs setAddGroup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindHomeActivity target = this.target;
    // Unbinding twice is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivFhPhoto = null;
    target.tvGroupName = null;
    target.tvMember = null;
    target.tabLayout = null;
    target.vpFind = null;
    target.tvIsAdd = null;

    // The listener holds the activity, so removing it stops the view from calling into it after
    // unbind.
    viewTvIsAdd.setOnClickListener(null);
    viewTvIsAdd = null;
  }
}
