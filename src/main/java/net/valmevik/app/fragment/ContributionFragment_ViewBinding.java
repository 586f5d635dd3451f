/*
 * Butter Knife binding for ContributionFragment. The constructor looks up the list, the
 * empty-state text and the pull-to-refresh frame by id in the source view and assigns them to the
 * fragment's fields. Unbind sets those fields back to null; this is why the fragment's network
 * callbacks null-check ptr and tvShowHomePage.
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

public class ContributionFragment_ViewBinding implements Unbinder {
  private ContributionFragment target;

  @UiThread
  public ContributionFragment_ViewBinding(ContributionFragment target, View source) {
    this.target = target;

    target.rc_contribute = Utils.findRequiredViewAsType(source, R.id.rc_contribute, "field 'rc_contribute'", RecyclerView.class);
    target.tvShowHomePage = Utils.findRequiredViewAsType(source, R.id.tv_show_homepage, "field 'tvShowHomePage'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_contribute = null;
    target.tvShowHomePage = null;
    target.ptr = null;
  }
}
