/*
 * Shows the user's messages page in a WebView once the view is created; the page URL is built from
 * the stored mobile number and shared query parameters. All settings and both clients are attached
 * before loadUrl, so the first page already uses them. WebChrome drives the progress bar. The
 * inline WebViewClient answers HTTP auth for a single host, reports load errors, and takes over
 * every navigation: phone, mail and SMS links go to other apps, and web links are loaded by the
 * client itself.
 */
package com.velrevan.search.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.WebChrome;
import com.velrevan.search.local.LocalList;

public class NotificationWebView extends Fragment {
    private WebView webView;
    private WebViewClient webViewClient;
    private ProgressBar progressBar;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view  = inflater.inflate(R.layout.fragment_notification_webview, container, false);

        webView = (WebView)view.findViewById(R.id.index_web_view);
        progressBar = (ProgressBar)view.findViewById(R.id.index_trnding_progress);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);

        // Only on API levels above Lollipop does the page refuse plain-HTTP subresources inside an
        // HTTPS page; older devices keep the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setGeolocationEnabled(true);

        // WebChrome receives the progress bar so it can show page-load progress.
        webView.setWebChromeClient(new WebChrome(context, getActivity(),progressBar, null, null, false));
        webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Hardware layers are used from KitKat on and software layers on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        webViewClient = new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                LocalList.logMessage("onPageFinished");

            }


            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                LocalList.logMessage("pagestarted");


            }

            // Credentials are sent only when the challenge comes from the messages host, compared
            // without regard to case. A challenge from any other host is cancelled.
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
            {
                 if ("wap.portal.example".equalsIgnoreCase(host)) {
                     handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
                 } else {
                     handler.cancel();
                 }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
            {
                try
                {
                    LocalList.logMessage("Robin web error" + description + " " + description + " " + errorCode);
                    // Errors whose description contains ERR_CACHE_MISS are only logged. Every
                    // other error also shows a retry toast.
                    if (description.contains("ERR_CACHE_MISS"))
                        return;
                    LocalList.showToast(getActivity(), "Error occured! Please try again.");


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Always returns true, so the WebView never follows a link on its own; each scheme
            // below decides what happens. If no app can handle an intent, the
            // ActivityNotFoundException is swallowed and the link does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.e("Taylor", "url=" + url);
                if ((url.startsWith("tel:")))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                // Mail and SMS links are turned into view intents by LocalList.createViewIntent
                // and started from the stored context. Any prefix starting with "sms" matches.
                if ((url.startsWith("mailto:")))
                {
                     getActivity();

                    Intent intent = LocalList.createViewIntent(url);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                else if ((url.startsWith("sms")))
                {
                     getActivity();

                    Intent intent = LocalList.createViewIntent(url);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                else if ((url.startsWith("http:")) || (url.startsWith("https:")))
                {
                    // http and https links are reloaded in this same WebView, except any URL that
                    // contains "jdext.php", which is dropped.
                    try
                    {
                        if ((!url.contains("jdext.php")))
                        {
                            if (url.contains("cnfrmpg=1"))
                            {
                                view.loadUrl(url);
                            }
                            else
                            {
                                view.loadUrl(url);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                         e.printStackTrace();
                        return true;
                    }
                }
                return true;
            }
        };

        webView.setWebViewClient(webViewClient);


        StringBuilder url = new StringBuilder();
        url.append("https://wap.portal.example/my_messages.php?");
        // The mobile number defaults to "", so a user with no stored number still loads the page,
        // with an empty "mobile" parameter.
        url.append("mobile=" + Prefs.getStringOrDefault(context, "UserMobile","") );
        url.append("&m=1");
        url.append("&old=1");
        // The shared query parameters are appended after the fragment's own parameters.
        url.append(LocalList.commonQueryParams);

        LocalList.logMessage(" mFeedBackURL : " + url.toString());

        webView.loadUrl(url.toString());


        return view;

            }
}
