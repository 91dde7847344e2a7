package com.velrevan.search.forms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

/**
 * Twitter sign-in for sharing a rating or a check-in (RateBusiness, CheckInFragment): shows the
 * request token's authentication page ("extra_url") and, once Twitter redirects with the
 * "oauth_verifier" parameter, returns that verifier to the caller, which trades it for the access
 * token.
 */
public class TwitterAuthenticationActivity extends AppCompatActivity {

    private static final String VERIFIER_KEY = "oauth_verifier";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_authentication_activity);
        WebView webView = findViewById(R.id.twitter_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String verifier = Uri.parse(url).getQueryParameter(VERIFIER_KEY);
                if (verifier != null) {
                    Intent result = new Intent();
                    result.putExtra(VERIFIER_KEY, verifier);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }
}
