/*
 * Short-lived thread started from onUtteranceCompleted that only posts an ImageUpdateRunnable to
 * the foreground activity's UI thread, since Android views may only be changed on that thread.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.VectorApp;

class ImageUpdateThread extends java.lang.Thread {
    final SpeechCompletionListener listener;

    ImageUpdateThread(SpeechCompletionListener speechCompletionListener) {
        this.listener = speechCompletionListener;
    }

    @Override
    public void run() {
        VectorApp.getInstance().getForegroundActivity().runOnUiThread(new ImageUpdateRunnable(this));
    }
}
