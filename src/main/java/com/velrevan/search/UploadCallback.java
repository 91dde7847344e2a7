package com.velrevan.search;

import java.io.IOException;

import t.f;
import t.g;

/**
 * Both outcomes are posted to the activity's UI thread, since toasts and the progress dialog must
 * be touched there.
 */
class UploadCallback implements g {
    final t.e0 request;
    final String path;
    final UploadFragmentSample uploadActivity;

    UploadCallback(UploadFragmentSample uploadActivity, t.e0 request, String path) {
        this.uploadActivity = uploadActivity;
        this.request = request;
        this.path = path;
    }

    @Override
    public void onResponse(f call, final t.g0 response) {
        uploadActivity.runOnUiThread(new UploadSuccessRunnable(this, response));
    }

    @Override
    public void onFailure(f call, IOException e) {
        uploadActivity.runOnUiThread(new UploadFailureRunnable(this));
    }
}
