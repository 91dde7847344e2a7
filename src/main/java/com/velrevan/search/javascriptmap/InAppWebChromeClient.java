package com.velrevan.search.javascriptmap;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

/**
 * The name under which the detail page and the web fragments take InAppChromeClient. Those hosts
 * implement WebChromeListener; its calls are the same as WebChromeCallbacks' under other names.
 */
public class InAppWebChromeClient extends InAppChromeClient {

    public InAppWebChromeClient(Context context, Activity activity, ProgressBar progress, boolean fromJustDial,
                                int id, WebView webView) {
        super(context, activity, progress, fromJustDial, id, webView);
    }

    public InAppWebChromeClient(Context context, Activity activity, ProgressBar progress, boolean fromJustDial,
                                int id, WebView webView, WebChromeListener hostListener) {
        super(context, activity, progress, fromJustDial, id, webView, new ListenerCallbacks(hostListener));
    }

    /** Hands the chrome client's calls to a WebChromeListener. */
    static class ListenerCallbacks implements WebChromeCallbacks {
        private final WebChromeListener listener;

        ListenerCallbacks(WebChromeListener listener) {
            this.listener = listener;
        }

        @Override
        public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            listener.onShowCustomView(view, callback);
        }

        @Override
        public void hideCustomView() {
            listener.onHideCustomView();
        }

        @Override
        public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg, Uri mediaTypeFilter) {
            listener.openFileChooser(uploadMsg, mediaTypeFilter);
        }

        /** WebChromeListener hosts keep no child windows of their own: nothing to remove. */
        @Override
        public void onCloseWindow(int windowId) {
        }

        @Override
        public void createWindow(Message resultMsg, int immidiateEntry) {
            listener.onCreateWindow(resultMsg, immidiateEntry);
        }

        @Override
        public void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri mediaTypeFlter) {
            listener.onShowFileChooser(filePathCallback, mediaTypeFlter == null ? null : mediaTypeFlter.toString());
        }
    }
}
