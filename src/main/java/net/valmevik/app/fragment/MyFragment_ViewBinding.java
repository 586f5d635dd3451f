/*
 * Connects MyFragment's layout views to its fields and click handlers using ButterKnife. The
 * constructor looks up each view by id in the source view and assigns it, cast, to the matching
 * fragment field. For clickable views it also keeps the view in a private field and attaches a
 * debounced listener that calls a fragment method. unbind reverses this by nulling the fragment's
 * fields and detaching the listeners, and it may succeed only once per binding. Every lookup is
 * required, so a missing or wrongly typed view stops the constructor with an exception.
 */
package net.valmevik.app.fragment;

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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private MyFragment target;

  /**
   * Clickable views are kept here only so unbind can detach the listeners it attached. unbind
   * nulls the fragment's own fields first, so it cannot reach the views through them.
   */
  private View rbMyIntrocView;
  private View rbMyContributionView;
  private View rbMyContactView;
  private View ivAppRightView;
  private View ciMyPhotoView;
  private View tvMyExitView;
  private View tvShareView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view is not the requested
    // type, and the quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_view, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.rb_my_introc, "field 'rb_my_introc' and method 'showInTrocPage'");
    target.rb_my_introc = Utils.castView(view, R.id.rb_my_introc, "field 'rb_my_introc'", RadioButton.class);
    rbMyIntrocView = view;
    // The anonymous listener captures target, so this view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInTrocPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_contribution, "field 'rb_my_contribution' and method 'showContributionPage'");
    target.rb_my_contribution = Utils.castView(view, R.id.rb_my_contribution, "field 'rb_my_contribution'", RadioButton.class);
    rbMyContributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContributionPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_contact, "field 'rb_my_contact' and method 'showContactPage'");
    target.rb_my_contact = Utils.castView(view, R.id.rb_my_contact, "field 'rb_my_contact'", RadioButton.class);
    rbMyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContactPage();
      }
    });
    // This one view is tied to a field and two methods, so its description lists all three.
    view = Utils.findRequiredView(source, R.id.iv_app_right, "field 'ivAppRight', method 'showSetingPage', and method 'exitApp'");
    target.ivAppRight = Utils.castView(view, R.id.iv_app_right, "field 'ivAppRight'", ImageView.class);
    ivAppRightView = view;
    // One tap runs showSetingPage and then exitApp, in that order, inside the same debounced
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetingPage();
        target.exitApp();
      }
    });
    // These views only display content: they get fields but no listener, so unbind needs no saved
    // reference for them.
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tv_my_time, "field 'tvMyTime'", TextView.class);
    target.ivAppLeft = Utils.findRequiredViewAsType(source, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ci_my_photo, "field 'circleImageView' and method 'setCiMyPhoto'");
    target.circleImageView = Utils.castView(view, R.id.ci_my_photo, "field 'circleImageView'", CircleImageView.class);
    ciMyPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCiMyPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_exit, "field 'tvMyExit' and method 'setting'");
    target.tvMyExit = Utils.castView(view, R.id.tv_my_exit, "field 'tvMyExit'", TextView.class);
    tvMyExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    target.tv_app_right = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tv_app_right'", TextView.class);
    // The layout id tv_share1 feeds the field tvShare; the id and the field name differ, so both
    // must stay matched when either changes.
    view = Utils.findRequiredView(source, R.id.tv_share1, "field 'tvShare' and method 'shareContent'");
    target.tvShare = Utils.castView(view, R.id.tv_share1, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds its views after unbinding.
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
    target.tvShare = null;

    // Removing each listener drops the fragment reference it captured, and the saved view is then
    // released too.
    rbMyIntrocView.setOnClickListener(null);
    rbMyIntrocView = null;
    rbMyContributionView.setOnClickListener(null);
    rbMyContributionView = null;
    rbMyContactView.setOnClickListener(null);
    rbMyContactView = null;
    ivAppRightView.setOnClickListener(null);
    ivAppRightView = null;
    ciMyPhotoView.setOnClickListener(null);
    ciMyPhotoView = null;
    tvMyExitView.setOnClickListener(null);
    tvMyExitView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
