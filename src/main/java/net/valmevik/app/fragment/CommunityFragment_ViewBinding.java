/*
 * Binds a CommunityFragment's pull-to-refresh frame and LinearLayout container from its layout
 * into the fragment's fields; unbind() nulls them and throws if called a second time.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.liRv = Utils.findRequiredViewAsType(source, R.id.li_rv, "field 'liRv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A cleared target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.liRv = null;
  }
}
