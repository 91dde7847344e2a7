/*
 * Events a web chrome client hands to its host: showing and hiding a custom view with its
 * callback, choosing files through a single-Uri or Uri-array callback, and creating and closing
 * windows.
 */
package com.velrevan.search.webview;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebChromeCallbacks {

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void openFileChooserLegacy(ValueCallback<Uri> uploadMsg, Uri mediaTypeFilter);

    /** The chrome client closed the window it was created for (InAppChromeClient.onCloseWindow). */
    void onCloseWindow(int windowId);

    void createWindow(Message resultMsg, int immidiateEntry);

    void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri mediaTypeFlter);
}
