/*
 * Fills four ChooseInterestActivity fields from its layout and wires three clickable views:
 * tv_selected to addGroup, tv_skip to skipActivity and tv_come_valmevik to showValmeVik. Each
 * clickable view is kept in its own field so unbind can detach its listener. The required-view
 * lookups throw when an id is missing from the layout. unbind nulls everything and throws
 * IllegalStateException if it has already run.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class ChooseInterestActivity_ViewBinding implements Unbinder {
  private ChooseInterestActivity target;

  private View view2131689699;

  private View view2131689693;

  private View view2131689697;

  @UiThread
  public ChooseInterestActivity_ViewBinding(ChooseInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInterestActivity_ViewBinding(final ChooseInterestActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_choose_interst, "field 'recyclerView'", RecyclerView.class);
    target.tvAddGroup = Utils.findRequiredViewAsType(source, R.id.tv_add_group, "field 'tvAddGroup'", TextView.class);
    // tv_selected is both a field and a click target, so the view is looked up once, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'addGroup'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroup();
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    // tv_skip and tv_come_valmevik have only click handlers and no fields.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipActivity'");
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_come_valmevik, "method 'showValmeVik'");
    view2131689697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showValmeVik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInterestActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddGroup = null;
    target.tvSelected = null;
    target.viewBackground = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689697.setOnClickListener(null);
    view2131689697 = null;
  }
}
