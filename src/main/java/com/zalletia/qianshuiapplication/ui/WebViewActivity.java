/*
 * Shows a web page under a toolbar titled from the launching intent. Callers build that intent
 * with one of the two intentFor factories, passing either a direct URL or a numeric page type.
 * init loads the URL when present; otherwise it requests the server HTML page for the type and
 * language, adding the user id when one is known. initWebView configures the WebView and ties the
 * progress dialog to page start and finish.
 */
package com.zalletia.qianshuiapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.base.BaseApplication;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.jutils.JUtils;
import com.zalletia.qianshuiapplication.R;

public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    private WebView webView;
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";

    /**
     * Builds an intent for a given address. init loads it as is, and the type extra stays unset.
     */
    public static Intent intentFor(Context context, String title, String url) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    /**
     * Builds an intent for a server page chosen by type. With no URL extra, init builds the
     * request address itself.
     */
    public static Intent intentFor(Context context, String title, int type) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }
    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    @Override
    protected void init() {
        webView = findViewById(R.id.webView_detail);
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        final Intent intent = getIntent();
        final String url = intent.getStringExtra(KEY_URL);
        final String title = intent.getStringExtra(KEY_TITLE);
        // Falls back to -1 when the extra is missing; -1 matches none of the title cases.
        final int type = intent.getIntExtra(KEY_TYPE, -1);
        // Any language other than "zh" counts as English. This drives both the titles below and
        // the language parameter, which is 1 for English and 0 for Chinese.
        boolean isEn = !LanguageSettings.getInstance().getCurrentLanguage().equals("zh");
        final Integer userId_2 = BaseApplication.getInstance().getUserId_2();
        initWebView();
        tvToolbarTitle.setText("" + title);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // Types 0, 1 and 2 replace the passed title with a fixed localized one. Other types
            // keep the passed title.
            switch (type) {
                case 0:
                    tvToolbarTitle.setText(isEn ? "User Agreement" : "用户协议");
                    break;
                case 1:
                    tvToolbarTitle.setText(isEn ? "Help" : "使用帮助");
                    break;
                case 2:
                    tvToolbarTitle.setText(isEn ? "About Us" : "关于我们");
                    break;
            }
            // A user id of -1 leaves the userId parameter out. Example: type 2, user 42 and
            // English give type=2&userId=42&language=1.
            if (userId_2 != -1) {
                webView.loadUrl("https://m.app-server.example/api/system/getHtml.hd?type=" + type+ "&userId=" + userId_2+ "&language=" + (isEn ?  1: 0));
            }else {
                webView.loadUrl("https://m.app-server.example/api/system/getHtml.hd?type=" + type + "&language=" + (isEn ?  1: 0));
            }

        }

    }

    private void initWebView(){

        webView.getSettings().setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webView.getSettings().setSupportZoom(false);//支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setUseWideViewPort(true);
        // Together with wide viewport and overview mode, pages are laid out to the screen width in
        // a single column.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置自适应屏幕大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        // File and content-provider URLs cannot be opened inside this WebView.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);


        // Pages are always fetched from the network, never from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient(){

            // Pairs with onPageStarted: the progress dialog opened when a load starts is dismissed
            // when the page finishes.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                JUtils.Log("onPageFinished:"+url);
                hideProgressDialog();
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                JUtils.Log("onPageStarted:"+url);
                showProgressDialog();
            }

        });
        // The mixed-content setting exists only from API 21 onward. Compatibility mode lets a
        // secure page load some insecure resources, such as images.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
