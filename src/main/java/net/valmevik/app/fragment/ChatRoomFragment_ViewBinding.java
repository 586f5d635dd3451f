/*
 * Connects a ChatRoomFragment to its views. The constructor looks up each required view and wires
 * the card's click to showChatActivity. unbind clears the fields and the listener again, after
 * which this binding cannot be used a second time.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

/**
 * Binds the chat-room card, which calls showChatActivity, and its name, member count and image.
 */
public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the card.
   */
  private View viewRlChatRoom;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_chat_room, "field 'rlChatRoom' and method 'showChatActivity'");
    target.rlChatRoom = Utils.castView(view, R.id.rl_chat_room, "field 'rlChatRoom'", RelativeLayout.class);
    viewRlChatRoom = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // it posts, so a quick double tap calls showChatActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChatActivity();
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatRoom = null;
    target.groupName = null;
    target.tvMemberNum = null;
    target.ivBg = null;

    // Removing the listener drops the card's reference to target, so the view no longer calls into
    // the fragment.
    viewRlChatRoom.setOnClickListener(null);
    viewRlChatRoom = null;
  }
}
