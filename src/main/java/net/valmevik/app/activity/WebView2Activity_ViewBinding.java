/*
 * Binds WebView2Activity's progress bar and web view from the given root view into its fields and
 * nulls them on unbind. unbind may run only once, since a second call finds target null and
 * throws.
 */
package net.valmevik.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.valmevik.app.R;

public class WebView2Activity_ViewBinding implements Unbinder {
  private WebView2Activity target;

  @UiThread
  public WebView2Activity_ViewBinding(WebView2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebView2Activity_ViewBinding(WebView2Activity target, View source) {
    this.target = target;

    // Both views are required, so a missing id fails here rather than later as a null field inside
    // the activity.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebView2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
