/*
 * Connects a ContactFragment to three views it must have. Each lookup throws if its id is missing
 * or the view has another type. unbind nulls the fields once and throws if it is called again.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.valmevik.app.R;

/**
 * Binds the friend list, its pull-to-refresh frame and the home-page link.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error that a missing or mistyped view raises.
    target.rcFindhMember = Utils.findRequiredViewAsType(source, R.id.rc_find_member, "field 'rcFindhMember'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.tvShowHomePage = Utils.findRequiredViewAsType(source, R.id.tv_show_homepage, "field 'tvShowHomePage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above instead of running twice.
    this.target = null;

    target.rcFindhMember = null;
    target.ptr = null;
    target.tvShowHomePage = null;
  }
}
