/*
 * Carries everything an image upload needs once OkHttp answers: the target view and bitmap, the
 * type code, the source URI, a progress dialog and a listener. OkHttp invokes the callback methods
 * off the main thread. Both paths therefore post a runnable to analytics.activity's UI thread,
 * ImageUploadRunnable for a 2xx status and ImageSetRunnable otherwise.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.velrevan.search.social.socialprofile.SelectionCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ImageUploadCallback implements Callback {
    /**
     * Only its activity is used here, as the thread target; the separate activity field is used by
     * ImageUploadRunnable to resolve the URI.
     */
    final AnalyticsTracker analytics;
    final ImageView imageView;
    final Bitmap bitmap;
    final String type;
    final Uri uri;
    final Dialog dialog;
    final Activity activity;
    final SelectionCallback listener;

    ImageUploadCallback(AnalyticsTracker analytics, ImageView imageView, Bitmap bitmap, String type, Uri uri, Dialog dialog, Activity activity, SelectionCallback listener) {
        this.analytics = analytics;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.type = type;
        this.uri = uri;
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures get the same handling as an error status.
        analytics.activity.runOnUiThread(new ImageSetRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Successful responses are handled by ImageUploadRunnable; error statuses take the
        // failure path.
        try {
            if (response.isSuccessful()) {
                analytics.activity.runOnUiThread(new ImageUploadRunnable(this));
            } else {
                analytics.activity.runOnUiThread(new ImageSetRunnable(this));
            }
        } finally {
            // Closing in finally releases the connection even if posting the runnable throws; the
            // runnables never read the body.
            response.close();
        }
    }
}
