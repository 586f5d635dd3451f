/*
 * Butter Knife binding for ExperienceActivity. The constructor resolves the back arrow, title,
 * right-hand text, list and empty-state text by id and assigns them to the activity's fields. It
 * also wires the back arrow's click to finishActivity. Unbind clears every bound field, removes
 * that click listener and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package net.valmevik.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
  private ExperienceActivity target;

  private View ivAppLeftView;

  @UiThread
  public ExperienceActivity_ViewBinding(ExperienceActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id is searched
    // within the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivAppLeft field and the click binding, and the view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    ivAppLeftView = view;
    // DebouncingOnClickListener drops taps that follow too quickly after one already handled, so
    // finishActivity is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    target.rcLoveView = Utils.findRequiredViewAsType(source, R.id.rc_love_view, "field 'rcLoveView'", RecyclerView.class);
    target.tvShowHomePage = Utils.findRequiredViewAsType(source, R.id.tv_show_homepage, "field 'tvShowHomePage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppLeft = null;
    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.rcLoveView = null;
    target.tvShowHomePage = null;

    // Removing the listener ends the view's reference to the anonymous listener, which holds the
    // activity.
    ivAppLeftView.setOnClickListener(null);
    ivAppLeftView = null;
  }
}
