/*
 * Connects AskActivity's annotated view fields and click methods to its layout. The constructor
 * looks up each view by id and assigns it to its field. For the four clickable views it installs a
 * debouncing listener that calls next, setPic, finishActivity or showAskKejian. It keeps those
 * four views so that unbind can remove their listeners after nulling every bound field; unbind may
 * run only once.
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

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  /**
   * The four views holding click listeners, kept here because unbind clears the target's fields
   * before it detaches the listeners.
   */
  private View view2131689820;

  private View view2131689659;

  private View view2131689816;

  private View view2131689660;

  @UiThread
  public AskActivity_ViewBinding(AskActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskActivity_ViewBinding(final AskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is missing or of the wrong type; the description
    // string names the field in that error.
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_app_right, "field 'tvAppRight' and method 'next'");
    target.tvAppRight = Utils.castView(view, R.id.tv_app_right, "field 'tvAppRight'", TextView.class);
    view2131689820 = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap on send calls
    // next only once.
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
    view = Utils.findRequiredView(source, R.id.iv_app_left, "field 'ivAppLeft' and method 'finishActivity'");
    target.ivAppLeft = Utils.castView(view, R.id.iv_app_left, "field 'ivAppLeft'", ImageView.class);
    view2131689816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_kejian, "field 'tvAskKejian' and method 'showAskKejian'");
    target.tvAskKejian = Utils.castView(view, R.id.tv_ask_kejian, "field 'tvAskKejian'", TextView.class);
    view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAskKejian();
      }
    });
    target.edAskTitle = Utils.findRequiredViewAsType(source, R.id.ed_ask_title, "field 'edAskTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppTitle = null;
    target.tvAppRight = null;
    target.edAsk = null;
    target.ivAskPic = null;
    target.butnAskPic = null;
    target.ivAppLeft = null;
    target.tvAskKejian = null;
    target.edAskTitle = null;

    // Listeners are removed so the views no longer call into the released activity.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
  }
}
