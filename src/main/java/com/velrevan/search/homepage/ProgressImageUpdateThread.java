/*
 * Short-lived thread started from onDone that only posts a ProgressImageUpdateRunnable to the
 * foreground activity's UI thread, since Android views may only be changed on that thread.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.VectorApp;

class ProgressImageUpdateThread extends java.lang.Thread {
    final SpeechProgressListener listener;

    ProgressImageUpdateThread(SpeechProgressListener speechProgressListener) {
        this.listener = speechProgressListener;
    }

    @Override
    public void run() {
        VectorApp.getInstance().getForegroundActivity().runOnUiThread(new ProgressImageUpdateRunnable(this));
    }
}
