/*
 * OkHttp callback for a profile or cover image upload that carries everything the follow-up UI
 * work needs. OkHttp delivers both outcomes on a background thread, so each outcome moves to the
 * UI thread through tracker.activity. There it runs ProfileImageFailureTask or
 * ProfileImageSuccessTask, with this object as their shared state.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.velrevan.search.social.socialprofile.ProfileCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ProfileImageCallback implements Callback {
     final AnalyticsTracker tracker;

     final Activity activity;

     final Bitmap bitmap;

     final Dialog dialog;

     final ImageView imageView;

     final ProfileCallback profileCallback;
    /**
     * Selects the image kind: "0" is the profile image and "26" is the cover image, as the tasks'
     * preference keys show.
     */
    final String type;

     final Uri uri;

     ProfileImageCallback(AnalyticsTracker tracker, ImageView imageView, Bitmap bitmap, String type, Uri uri, Dialog dialog, Activity activity, ProfileCallback profileCallback) {
        this.tracker = tracker;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.type = type;
        this.uri = uri;
        this.dialog = dialog;
        this.activity = activity;
        this.profileCallback = profileCallback;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        this.tracker.activity.runOnUiThread(new ProfileImageFailureTask(this));
    }


    @Override
    public void onResponse(Call call, Response response) {
        // The response body is not read: a successful status runs the success task, while an
        // error status or an IOException leads to the failure task.
        boolean successful = response.isSuccessful();
        response.body().close();
        if (successful) {
            this.tracker.activity.runOnUiThread(new ProfileImageSuccessTask(this));
        } else {
            this.tracker.activity.runOnUiThread(new ProfileImageFailureTask(this));
        }
    }
}
