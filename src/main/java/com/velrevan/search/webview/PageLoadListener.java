/*
 * Callback that JdWebViewClient invokes with the view and URL after each page finishes.
 */
package com.velrevan.search.webview;

import android.webkit.WebView;

public interface PageLoadListener {
    void onPageLoaded(WebView webView, String url);
}
