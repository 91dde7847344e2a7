/*
 * OkHttp callback for the video upload that UploadFragmentSample starts. It runs on an OkHttp
 * thread, so each outcome is posted to the activity's UI thread as a runnable that reads the
 * request, local path and activity stored here.
 */
package com.velrevan.search;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class UploadCallback implements Callback {
    final Request request;
    final String path;
    final UploadFragmentSample uploadActivity;

    UploadCallback(UploadFragmentSample uploadActivity, Request request, String path) {
        this.uploadActivity = uploadActivity;
        this.request = request;
        this.path = path;
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // OkHttp calls this for any HTTP response, including error status codes; only failures
        // that produce no response reach onFailure.
        uploadActivity.runOnUiThread(new UploadSuccessRunnable(this, response));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        uploadActivity.runOnUiThread(new UploadFailureRunnable(this));
    }
}
