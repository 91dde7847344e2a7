/*
 * Callbacks for web chrome events: new windows, full-screen custom views, load progress and file
 * choosers, each carrying the WebChromeClient arguments a screen needs. openFileChooser takes a
 * single-Uri callback, and onShowFileChooser takes a Uri array callback.
 */
package com.velrevan.search.webview;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebChromeListener {
    void onCreateWindow(Message message, int i);

    void onHideCustomView();

    void onProgressChanged(int i);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    void onShowFileChooser(ValueCallback<Uri[]> valueCallback, String str);

    void openFileChooser(ValueCallback<Uri> valueCallback, Uri uri);
}
