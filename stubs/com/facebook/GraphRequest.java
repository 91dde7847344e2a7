// Stand-in for the Facebook SDK's GraphRequest, which no registry serves. There is no Facebook
// server here: a request answers its callback, on the main thread, with an empty response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse()));
        }
    }
}
