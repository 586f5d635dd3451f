/*
 * Connects MyAvatarActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that on unbind. The constructor looks up each view, assigns it to the activity's field,
 * and attaches debouncing click listeners that call showMyNickerName and showMyPhoto. unbind
 * clears the fields and detaches the listeners, and can run only once.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class MyAvatarActivity_ViewBinding implements Unbinder {
  private MyAvatarActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View butnAvaterFinishView;
  private View ciPhotoView;

  @UiThread
  public MyAvatarActivity_ViewBinding(MyAvatarActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAvatarActivity_ViewBinding(final MyAvatarActivity target, View source) {
    this.target = target;

    View view;
    target.tvAappTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAappTitle'", TextView.class);
    target.ivAppLeft = Utils.findRequiredViewAsType(source, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    // findRequiredView throws if the id is absent, so the layout and the field must stay in step.
    view = Utils.findRequiredView(source, R.id.butn_avatar_finish, "field 'butnAvaterFinish' and method 'showMyNickerName'");
    target.butnAvaterFinish = Utils.castView(view, R.id.butn_avatar_finish, "field 'butnAvaterFinish'", Button.class);
    butnAvaterFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyNickerName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ci_photo, "field 'ciPhoto' and method 'showMyPhoto'");
    target.ciPhoto = Utils.castView(view, R.id.ci_photo, "field 'ciPhoto'", ImageView.class);
    ciPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binder no longer
    // holds the activity.
    this.target = null;

    target.tvAappTitle = null;
    target.ivAppLeft = null;
    target.tvAppRight = null;
    target.butnAvaterFinish = null;
    target.ciPhoto = null;

    butnAvaterFinishView.setOnClickListener(null);
    butnAvaterFinishView = null;
    ciPhotoView.setOnClickListener(null);
    ciPhotoView = null;
  }
}
