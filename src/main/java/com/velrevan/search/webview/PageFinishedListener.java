/*
 * Receives each finished page load that JdWebClient.onPageFinished forwards, with its WebView and
 * URL.
 */
package com.velrevan.search.webview;

import android.webkit.WebView;

public interface PageFinishedListener {
    void onPageFinished(WebView webView, String str);
}
