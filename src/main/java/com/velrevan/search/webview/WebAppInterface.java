package com.velrevan.search.webview;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The JavaScript bridge of the detail page, the web fragments and the in-app web views: the
 * NativeBridge under the name these screens add it with.
 */
public class WebAppInterface extends NativeBridge {

    public WebAppInterface(Context context, Activity activity, String pageId, String isPsl, String appParameter,
                           String referralKey, int winFare) {
        super(context, activity, pageId, isPsl, appParameter, referralKey, winFare);
    }

    public WebAppInterface(Context context, Activity activity, String pageId, String isPsl, String appParameter,
                           String referralKey, int winFare, Fragment fragment) {
        super(context, activity, pageId, isPsl, appParameter, referralKey, winFare, fragment);
    }
}
