package com.velrevan.search;

import android.widget.Toast;

/**
 * Runs on the UI thread after a failed upload; the recorded file is kept, since only success
 * deletes it.
 */
class UploadFailureRunnable implements Runnable {
    final UploadCallback callback;

    UploadFailureRunnable(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.uploadActivity.getApplicationContext(), VectorApp.getInstance().getResources().getString(R.string.video_upload), Toast.LENGTH_SHORT).show();
        // The progress dialog is not cancelable, so it has to be closed here as well
        callback.uploadActivity.dismissDialog();
    }
}
