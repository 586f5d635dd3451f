/*
 * Screen that loads a bundled HTML page into a WebView. initView keeps navigation inside the view
 * and ties the progress bar to the load progress; initData then starts the load, relying on
 * BaseActivity having run initView first.
 */
package net.valmevik.app.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import net.valmevik.app.R;

/**
 * Shows the app's about page (关于我们, an asset as the agreement pages are); the progress bar
 * follows the page load.
 */
public class WebView2Activity extends BaseActivity {
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;

    @Override
    public int getContentView() {
        return R.layout.activity_web_view2;
    }

    @Override
    public void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs 0 to 100; the bar hides only at exactly 100 and shows again if a
                // later load restarts below it.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl("file:///android_asset/about.html");
    }
}
