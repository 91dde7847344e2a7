package com.velrevan.search;

import android.widget.Toast;

import com.velrevan.search.newvoice.SpeechLogger;

/**
 * Runs on the UI thread for any response received, with no status check; shows the elapsed
 * seconds, deletes the recorded file and closes the dialog.
 */
class UploadSuccessRunnable implements Runnable {
    final t.g0 response;
    final UploadCallback callback;

    UploadSuccessRunnable(UploadCallback uploadCallback, t.g0 response) {
        this.callback = uploadCallback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            SpeechLogger.logWarning("Velor", "video url : " + callback.request.l());
            long diff = response.x() - response.z();
            diff /= 1000;
            SpeechLogger.logWarning("Velor", "video response : " + response.a().p() + " " + diff + " " + response.s());
            Toast.makeText(this.callback.uploadActivity.getApplicationContext(), "Video successfully in " + diff + " secs", Toast.LENGTH_SHORT).show();
            callback.uploadActivity.deleteLocalFile(callback.path);
            callback.uploadActivity.dismissDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
