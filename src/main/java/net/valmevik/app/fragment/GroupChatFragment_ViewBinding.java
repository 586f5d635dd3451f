/*
 * Binds GroupChatFragment's pull-to-refresh frame and makes the null_conversation view call
 * showFindPage on a debounced click. The clickable view gets no field on the target, so it is kept
 * here for unbind to remove the listener. unbind may run once; a second call throws because the
 * target is already cleared.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  private GroupChatFragment target;

  private View nullConversationView;

  @UiThread
  public GroupChatFragment_ViewBinding(final GroupChatFragment target, View source) {
    this.target = target;

    View view;
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    // Looked up only to take the click, so it is checked to exist but not cast to any type.
    view = Utils.findRequiredView(source, R.id.null_conversation, "method 'showFindPage'");
    nullConversationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;

    // The anonymous listener holds the fragment, so it is removed before the view reference is
    // dropped.
    nullConversationView.setOnClickListener(null);
    nullConversationView = null;
  }
}
