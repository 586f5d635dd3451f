package net.valmevik.app.activity;

import android.webkit.WebView;

import net.valmevik.app.R;

/**
 * Shows the user agreement (type 0) or the privacy policy (type 1) shipped in the assets.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        WebView webView = findViewById(R.id.wv_web);
        if (getIntent().getIntExtra("type", 0) == 0) {
            webView.loadUrl("file:///android_asset/agreement.html");
        } else {
            webView.loadUrl("file:///android_asset/privacy.html");
        }
    }
}
