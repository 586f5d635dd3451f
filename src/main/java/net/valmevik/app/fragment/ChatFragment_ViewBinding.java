/*
 * Binds a ChatFragment to its layout. The constructor fills four fragment fields: a
 * NoScrollViewPager, two RadioButton tabs and a text view. The three clickable views get debounced
 * listeners that call showGroupChatPage(), showPrivateChatPage() and findGroup(). unbind() may run
 * once: it clears the fragment fields, removes the three listeners and forgets the stored views.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.view.NoScrollViewPager;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view2131689911;

  private View view2131689913;

  private View view2131689910;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // The pager is bound as a field only, with no click handler, so unbind() has no listener to
    // remove for it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_chat_view, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity' and method 'showGroupChatPage'");
    target.tvFindTabbarCommunity = Utils.castView(view, R.id.tv_find_tabbar_community, "field 'tvFindTabbarCommunity'", RadioButton.class);
    // Keeping each clicked view in its own field lets unbind() reach it after the fragment's
    // fields have been nulled.
    view2131689911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupChatPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle' and method 'showPrivateChatPage'");
    target.tvFindTabbarCircle = Utils.castView(view, R.id.tv_find_tabbar_circle, "field 'tvFindTabbarCircle'", RadioButton.class);
    view2131689913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivateChatPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_group, "field 'tvFindGroup' and method 'findGroup'");
    target.tvFindGroup = Utils.castView(view, R.id.tv_find_group, "field 'tvFindGroup'", TextView.class);
    view2131689910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind() hit the check above.
    this.target = null;

    target.viewPager = null;
    target.tvFindTabbarCommunity = null;
    target.tvFindTabbarCircle = null;
    target.tvFindGroup = null;

    // The anonymous listeners capture the fragment, so detaching them stops these views from
    // keeping it reachable.
    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689910.setOnClickListener(null);
    view2131689910 = null;
  }
}
