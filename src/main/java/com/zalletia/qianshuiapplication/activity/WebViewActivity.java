/*
 * Shows a web page in a WebView under a toolbar title. The page is either an explicit URL extra or
 * one of two fixed pages chosen by an integer type. intentFor only sets the type, so callers using
 * it get the privacy page for 0 or the about page for 1, each with the current language code added
 * as a query parameter. initWebView runs before any load, so JavaScript, layout, no-cache and
 * mixed-content settings apply to the first page.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.utils.CommonUtils;

public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    private TextView tvToolbarTitle;
    private WebView webView;
    private Toolbar toolbar;

    /**
     * Sets only KEY_TYPE; KEY_URL and KEY_TITLE stay unset, so init() falls through to the type
     * branches.
     */
    public static Intent intentFor(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        init();
    }

    protected void init() {
        webView = findViewById(R.id.webView_detail);
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> finish());

        Intent intent = getIntent();
        String url = intent.getStringExtra(KEY_URL);
        // The default of -1 matches neither branch, so an intent with no URL and no type loads
        // nothing and keeps the layout title.
        int type = intent.getIntExtra(KEY_TYPE, -1);
        String language = CommonUtils.getCurrentLanguage();
        // Settings must be applied before loadUrl so the first page is rendered with them.
        initWebView();
        // An explicit URL takes priority over the type and leaves the toolbar title unchanged.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (type == 0) {
            tvToolbarTitle.setText(getString(R.string.setting_user_agreement_privacy_policy));
            // The language code is appended to the URL's hash fragment route, so the page can
            // choose its text, for example "…privacy?language=en".
            webView.loadUrl("https://www.app.example/#/privacy?language=" + language);
        } else if (type == 1) {
            tvToolbarTitle.setText(getString(R.string.act_setting_about_us_text));
            webView.loadUrl("https://www.app.example/#/about?language=" + language);
        }
    }


    /**
     * Configures the WebView for a single-column, non-zoomable page fitted to the screen width,
     * with JavaScript on and every load taken from the network instead of the cache.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client's overrides only call super; setting a WebViewClient keeps link navigation
        // inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  // 禁止 HTTPS 页面加载 HTTP 内容
        }

    }
}
