// Stand-in for the Facebook SDK's ShareApi, which no registry serves. There is no Facebook server
// here and no one is signed in: a share fails with an error to the callback.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("Not signed in to Facebook"));
    }
}
