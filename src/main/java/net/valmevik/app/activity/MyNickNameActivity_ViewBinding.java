/*
 * Binds MyNickNameActivity's view fields and its two click handlers to the layout, then releases
 * them on unbind. The constructor resolves the title, input and hint views, and wires the finish
 * button to finishNickName and the back arrow to finishActivity with debouncing listeners. unbind
 * nulls every field and detaches both listeners.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class MyNickNameActivity_ViewBinding implements Unbinder {
  private MyNickNameActivity target;

  /**
   * Held so that unbind can remove these listeners after the activity's fields are cleared.
   */
  private View butnNickFinishView;
  private View ivAppLeftView;

  @UiThread
  public MyNickNameActivity_ViewBinding(MyNickNameActivity target) {
    // Searches from the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNickNameActivity_ViewBinding(final MyNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nick_name, "field 'edNickName'", EditText.class);
    target.tvNickFilter = Utils.findRequiredViewAsType(source, R.id.tv_nick_filter, "field 'tvNickFilter'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, naming both the field and
    // the handler in the message.
    view = Utils.findRequiredView(source, R.id.butn_nick_finish, "field 'butnNickFinish' and method 'finishNickName'");
    target.butnNickFinish = Utils.castView(view, R.id.butn_nick_finish, "field 'butnNickFinish'", Button.class);
    butnNickFinishView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has run
    // again, so a quick double tap on finish calls finishNickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'iv_app_left' and method 'finishActivity'");
    target.iv_app_left = Utils.castView(view, R.id.iv_app_left, "field 'iv_app_left'", ImageView.class);
    ivAppLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNickNameActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppTitle = null;
    target.edNickName = null;
    target.tvNickFilter = null;
    target.butnNickFinish = null;
    target.iv_app_left = null;

    butnNickFinishView.setOnClickListener(null);
    butnNickFinishView = null;
    ivAppLeftView.setOnClickListener(null);
    ivAppLeftView = null;
  }
}
