/*
 * Wires an AskQuestionsFragment to its inflated layout. The constructor looks up six required
 * views by id into the fragment's fields. It also attaches debounced click listeners that call
 * next() from the right title text and setPic() from the picture button. unbind() reverses this
 * once: it nulls the fragment fields, detaches both listeners and drops its own view references,
 * and a second call throws.
 */
package net.valmevik.app.fragment;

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

public class AskQuestionsFragment_ViewBinding implements Unbinder {
  private AskQuestionsFragment target;

  private View view2131689820;

  private View view2131689659;

  @UiThread
  public AskQuestionsFragment_ViewBinding(final AskQuestionsFragment target, View source) {
    this.target = target;

    View view;
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_app_right, "field 'tvAppRight' and method 'next'");
    target.tvAppRight = Utils.castView(view, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    // The view is kept here only so unbind() can still reach it and remove its listener; the
    // fragment field holds the same object cast to TextView.
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.edAsk = Utils.findRequiredViewAsType(source, R.id.ed_ask, "field 'edAsk'", EditText.class);
    target.ivAskPic = Utils.findRequiredViewAsType(source, R.id.iv_ask_pic, "field 'ivAskPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.butn_ask_pic, "field 'butnAskPic' and method 'setPic'");
    target.butnAskPic = Utils.castView(view, R.id.butn_ask_pic, "field 'butnAskPic'", ImageView.class);
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPic();
      }
    });
    target.ivAppLeft = Utils.findRequiredViewAsType(source, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionsFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.edAsk = null;
    target.ivAskPic = null;
    target.butnAskPic = null;
    target.ivAppLeft = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // that fragment reachable.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
  }
}
