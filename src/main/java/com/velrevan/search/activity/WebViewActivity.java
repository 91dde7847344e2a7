/*
 * Opens the URL passed as "JD_URI" in a WebView with JavaScript enabled, using the language saved
 * in "user_lang" (default "en"). The first load and every link followed inside the page send the
 * extra headers from HomepageUtils.getDefaultParams().
 */
package com.velrevan.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    private String url;

    @Override
    public void attachBaseContext(Context base) {
        String mylang = PrefUtil.getStringDefault(base, "user_lang", "en");
        Context contextWrapper = LocaleHelper.setLocale(base, mylang);
        super.attachBaseContext(contextWrapper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Both action bar kinds are hidden so the WebView fills the screen.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        if(getActionBar()!=null){
            getActionBar().hide();
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url,HomepageUtils.getDefaultParams());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // The intent must carry extras; without them getExtras() returns null and this line
        // throws.
        url = getIntent().getExtras().getString("JD_URI");
        setTitle(getIntent().getExtras().getString("JD_URI_TITLE"));
        webView.loadUrl(url,HomepageUtils.getDefaultParams());
    }
}
