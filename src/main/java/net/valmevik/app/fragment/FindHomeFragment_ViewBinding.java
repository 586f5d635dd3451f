/*
 * Assigns the four views FindHomeFragment uses, looking each one up by id in the inflated layout
 * and failing if one is missing or has the wrong type. unbind nulls them again. There are no click
 * listeners, so unbinding only clears fields, and a second unbind throws because the target
 * reference is already gone.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class FindHomeFragment_ViewBinding implements Unbinder {
  private FindHomeFragment target;

  @UiThread
  public FindHomeFragment_ViewBinding(FindHomeFragment target, View source) {
    this.target = target;

    target.rcFindhHome = Utils.findRequiredViewAsType(source, R.id.rc_find_home, "field 'rcFindhHome'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvLeibie = Utils.findRequiredViewAsType(source, R.id.tv_leibie, "field 'tvLeibie'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.rcFindhHome = null;
    target.tvDescription = null;
    target.tvLeibie = null;
    target.nestedScrollView = null;
  }
}
