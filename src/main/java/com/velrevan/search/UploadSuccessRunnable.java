/*
 * Runs on the UI thread after the upload gets any HTTP response. It logs the request URL, status
 * and round-trip time, shows a toast with that time, deletes the local video and closes the
 * progress dialog.
 */
package com.velrevan.search;

import android.widget.Toast;

import com.velrevan.search.newvoice.SpeechLogger;

import okhttp3.Response;

class UploadSuccessRunnable implements Runnable {
    final Response response;
    final UploadCallback callback;

    UploadSuccessRunnable(UploadCallback uploadCallback, Response response) {
        this.callback = uploadCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // Any exception is printed and skips the remaining steps, including closing the dialog.
        try {
            SpeechLogger.logWarning("Velor", "video url : " + callback.request.url());
            // Whole seconds between sending and receiving, truncated: sent at 1000 ms and received
            // at 4700 ms gives 3.
            long diff = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            diff /= 1000;
            SpeechLogger.logWarning("Velor", "video response : " + response.code() + " " + diff + " " + response.message());
            Toast.makeText(this.callback.uploadActivity.getApplicationContext(), "Video successfully in " + diff + " secs", Toast.LENGTH_SHORT).show();
            callback.uploadActivity.deleteLocalFile(callback.path);
            callback.uploadActivity.dismissDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
