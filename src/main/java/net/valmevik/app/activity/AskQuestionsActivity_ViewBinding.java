/*
 * Binds AskQuestionsActivity's annotated fields to views in its layout. Clicks on the send text go
 * to sendTieZi and clicks on the back icon go to finishActiivty. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind clears the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package net.valmevik.app.activity;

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

public class AskQuestionsActivity_ViewBinding implements Unbinder {
  private AskQuestionsActivity target;

  /**
   * Keeps the send view so unbind can detach its listener.
   */
  private View view2131689820;

  /**
   * Keeps the back icon so unbind can detach its listener.
   */
  private View view2131689816;

  @UiThread
  public AskQuestionsActivity_ViewBinding(AskQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskQuestionsActivity_ViewBinding(final AskQuestionsActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_app_right, "field 'tvAppRight' and method 'sendTieZi'");
    target.tvAppRight = Utils.castView(view, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    view2131689820 = view;
    // The debouncing listener ignores a second click that arrives in the same frame, so a quick
    // double tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTieZi();
      }
    });
    target.rcAsk = Utils.findRequiredViewAsType(source, R.id.rc_ask, "field 'rcAsk'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActiivty'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActiivty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.rcAsk = null;
    target.ivAppLeft = null;

    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
  }
}
