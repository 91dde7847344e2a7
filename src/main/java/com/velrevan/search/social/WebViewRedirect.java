/*
 * Activity that shows a full-screen WebView loading the URL from its intent extras, with
 * JavaScript enabled and the request headers from HomepageHelper added to that load. Any load
 * error is shown as a short toast with the WebView's error description. Navigation after the first
 * page stays inside this WebView, because a WebViewClient is set.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velrevan.search.homepage.HomepageHelper;

public class WebViewRedirect extends Activity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);

        String muri = getIntent().getExtras().getString("");
        Uri.parse(muri);
        final Activity activity = this;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error description is shown as given, with no error code or URL.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });

        webView.loadUrl(getIntent().getExtras().getString(""), HomepageHelper.getRequestHeaders());
        setContentView(webView);
    }
}
