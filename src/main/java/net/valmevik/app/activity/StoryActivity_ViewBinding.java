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
 * Binds the title bar and the story field; the back arrow calls finishActivity and the field
 * calls edStory.
 */
public class StoryActivity_ViewBinding implements Unbinder {
  private StoryActivity target;

  private View viewIvAppLeft;

  private View viewEdStory;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(final StoryActivity target, View source) {
    this.target = target;

    View view;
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
    target.tvAppRight = Utils.findRequiredViewAsType(source, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_story, "field 'edStory' and method 'edStory'");
    target.edStory = Utils.castView(view, R.id.ed_story, "field 'edStory'", EditText.class);
    viewEdStory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edStory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppLeft = null;
    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.edStory = null;

    viewIvAppLeft.setOnClickListener(null);
    viewIvAppLeft = null;
    viewEdStory.setOnClickListener(null);
    viewEdStory = null;
  }
}
