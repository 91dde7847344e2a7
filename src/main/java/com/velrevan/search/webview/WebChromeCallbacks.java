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

    void setProgress(int progress);

    void createWindow(Message resultMsg, int immidiateEntry);

    void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri mediaTypeFlter);
}
