/*
 * Connects PersonalActivity's annotated fields to views in its layout and routes clicks to its
 * handler methods. The constructor looks up each view under the given root and stores it on the
 * activity. For the five clickable ones it also keeps a reference in its own field and attaches a
 * click listener. unbind later clears the activity's fields and detaches those listeners. Views
 * must be bound before the activity reads its view fields, and unbind can succeed only once.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.valmevik.app.R;
import net.valmevik.app.view.NoScrollViewPager;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * These five fields hold the clickable views only so that unbind can remove their listeners;
   * nothing else in this class reads them.
   */
  private View view2131689754;
  private View view2131689755;
  private View view2131689756;
  private View view2131689819;
  private View view2131689816;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The one-argument form binds against the window's decor view, so lookups search the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description when the id is missing or of the
    // wrong type, so a layout mismatch shows up at bind time rather than as a null later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_view, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rb_my_introc, "field 'rb_my_introc' and method 'showInTrocPage'");
    target.rb_my_introc = Utils.castView(view, R.id.rb_my_introc, "field 'rb_my_introc'", RadioButton.class);
    view2131689754 = view;
    // A debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls showInTrocPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInTrocPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_contribution, "field 'rb_my_contribution' and method 'showContributionPage'");
    target.rb_my_contribution = Utils.castView(view, R.id.rb_my_contribution, "field 'rb_my_contribution'", RadioButton.class);
    view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContributionPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_contact, "field 'rb_my_contact' and method 'showContactPage'");
    target.rb_my_contact = Utils.castView(view, R.id.rb_my_contact, "field 'rb_my_contact'", RadioButton.class);
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContactPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_right, "field 'ivAppRight' and method 'showSetingPage'");
    target.ivAppRight = Utils.castView(view, R.id.iv_app_right, "field 'ivAppRight'", ImageView.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetingPage();
      }
    });
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tv_my_time, "field 'tvMyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.ci_my_photo, "field 'circleImageView'", CircleImageView.class);
    target.tvMyExit = Utils.findRequiredViewAsType(source, R.id.tv_my_exit, "field 'tvMyExit'", TextView.class);
    target.tv_app_right = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tv_app_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field means no view stays reachable through the activity after
    // unbinding.
    target.viewPager = null;
    target.rb_my_introc = null;
    target.rb_my_contribution = null;
    target.rb_my_contact = null;
    target.ivAppRight = null;
    target.tvMyName = null;
    target.tvMyTime = null;
    target.ivAppLeft = null;
    target.circleImageView = null;
    target.tvMyExit = null;
    target.tv_app_right = null;

    // Removing each listener drops the anonymous class, which captured target and so referenced
    // the activity.
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
  }
}
