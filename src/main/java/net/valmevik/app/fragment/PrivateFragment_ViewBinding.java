/*
 * Binds PrivateFragment's RecyclerView and pull-to-refresh PtrFrameLayout to its fields. It also
 * wires clicks on the null_conversation view to showFindPage through a debounced ButterKnife
 * listener. unbind clears both fields, detaches that listener, and throws if it was already
 * called.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

public class PrivateFragment_ViewBinding implements Unbinder {
  private PrivateFragment target;

  /**
   * This is the only holder of the null_conversation view, which has no fragment field, and unbind
   * needs it to remove the listener.
   */
  private View nullConversationView;

  @UiThread
  public PrivateFragment_ViewBinding(final PrivateFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_top, "field 'recyclerView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    // This view is looked up only for its click handler, so it is not cast, but a missing id still
    // throws.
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
    PrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptr = null;

    // Removing the listener releases the fragment it captured.
    nullConversationView.setOnClickListener(null);
    nullConversationView = null;
  }
}
