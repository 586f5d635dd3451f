/*
 * Connects UserActivity's views to its fields and click methods. The constructor looks up each id
 * in the given root view, casts the view to the field's type and stores it on the activity, and
 * for clickable views installs a listener that calls the matching UserActivity method. unbind
 * undoes this by nulling the activity's view fields and removing every listener added here. It may
 * be called only once, because it clears target first. The one-argument constructor uses the
 * activity window's decor view as the root.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.valmevik.app.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * Each view that received a click listener is kept in one of these fields so unbind can detach
   * it; views bound only as fields are not kept here.
   */
  private View view2131689816;

  private View view2131689742;

  private View view2131689790;

  private View view2131689797;

  private View view2131689799;

  private View view2131689794;

  private View view2131689791;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.tvAappTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAappTitle'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap on back calls
    // finishActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ci_photo, "field 'circlePhoto' and method 'setCiPhoto'");
    target.circlePhoto = Utils.castView(view, R.id.ci_photo, "field 'circlePhoto'", CircleImageView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCiPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userName, "field 'tvUserName' and method 'showUserName'");
    target.tvUserName = Utils.castView(view, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    view2131689790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserName();
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // rl_sex, rl_birthday, rl_slogan_view and rl_store_view have no matching fields on
    // UserActivity; only their listeners are bound and remembered.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'showSex'");
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'showBirthDay'");
    view2131689799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slogan_view, "method 'showSloganView'");
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSloganView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_view, "method 'showStroyView'");
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStroyView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAappTitle = null;
    target.ivAppLeft = null;
    target.tvAppRight = null;
    target.circlePhoto = null;
    target.tvUserName = null;
    target.tvStore = null;
    target.tvSlogan = null;
    target.tvSex = null;
    target.tvBirthday = null;

    // Removing the listeners stops the views from holding the activity through their handlers once
    // the bindings are cleared.
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689790.setOnClickListener(null);
    view2131689790 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
  }
}
