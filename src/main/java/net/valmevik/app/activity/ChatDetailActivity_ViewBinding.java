/*
 * Binds ivGroupAvatar and routes clicks on the rl_Group view to showGroupAvatar. The one-argument
 * constructor searches the window's decor view, so the layout must already be set. unbind clears
 * the field and the listener once, and a second call throws IllegalStateException.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  /**
   * The clickable group row has no field of its own, so this reference exists only so unbind can
   * remove its listener.
   */
  private View view2131689683;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_groupAvatar, "field 'ivGroupAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_Group, "method 'showGroupAvatar'");
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupAvatar = null;

    view2131689683.setOnClickListener(null);
    view2131689683 = null;
  }
}
