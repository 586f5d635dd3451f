/*
 * Binds SelectedFragment's rcSelect and ptr to the views with those ids in the given root, and
 * clears them again in unbind.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;
import net.valmevik.app.widget.BetterRecyclerView;
import net.valmevik.app.widget.FixScrollerPtrFrameLayout;

public class SelectedFragment_ViewBinding implements Unbinder {
  private SelectedFragment target;

  @UiThread
  public SelectedFragment_ViewBinding(SelectedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view is
    // of another type.
    target.rcSelect = Utils.findRequiredViewAsType(source, R.id.rc_select, "field 'rcSelect'", BetterRecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", FixScrollerPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcSelect = null;
    target.ptr = null;
  }
}
