package com.velrevan.search.javascriptmap;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velrevan.search.webview.WebChromeCallbacks;

/**
 * The name under which the detail page and the web fragments take InAppChromeClient.
 */
public class InAppWebChromeClient extends InAppChromeClient {

    public InAppWebChromeClient(Context context, Activity activity, ProgressBar progress, boolean fromJustDial,
                                int id, WebView webView) {
        super(context, activity, progress, fromJustDial, id, webView);
    }

    public InAppWebChromeClient(Context context, Activity activity, ProgressBar progress, boolean fromJustDial,
                                int id, WebView webView, WebChromeCallbacks hostListener) {
        super(context, activity, progress, fromJustDial, id, webView, hostListener);
    }
}
