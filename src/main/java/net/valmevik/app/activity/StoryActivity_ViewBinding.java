/*
 * ButterKnife view binding for StoryActivity. The constructor finds four views under the given
 * root and stores them in the activity. The left arrow is wired to finishActivity and the right
 * text to edStory, each through a debouncing listener. unbind clears the fields and both
 * listeners, and may run only once.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

/**
 * Binds the title bar and the story field; the back arrow calls finishActivity and 保存
 * (tv_app_right) calls edStory.
 */
public class StoryActivity_ViewBinding implements Unbinder {
  private StoryActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View viewIvAppLeft;

  private View viewTvAppRight;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(final StoryActivity target, View source) {
    this.target = target;

    View view;
    // The same view becomes both the ivAppLeft field and the click source for finishActivity.
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    viewIvAppLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    // Clicks here call the edStory method, which is distinct from the edStory field bound below.
    view = Utils.findRequiredView(source, R.id.tv_app_right, "field 'tvAppRight' and method 'edStory'");
    target.tvAppRight = Utils.castView(view, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    viewTvAppRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edStory();
      }
    });
    // The text field is bound last, after both click handlers are set, but before any click can
    // arrive.
    target.edStory = Utils.findRequiredViewAsType(source, R.id.ed_story, "field 'edStory'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryActivity target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppLeft = null;
    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.edStory = null;

    // Each listener holds the activity, so both are removed to keep the views from calling into
    // it.
    viewIvAppLeft.setOnClickListener(null);
    viewIvAppLeft = null;
    viewTvAppRight.setOnClickListener(null);
    viewTvAppRight = null;
  }
}
