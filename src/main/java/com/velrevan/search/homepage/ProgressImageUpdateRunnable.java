/*
 * Executed on the UI thread by ProgressImageUpdateThread, it sets the SpeechProgressListener's
 * image view back to the refresh icon after an utterance finishes.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;

class ProgressImageUpdateRunnable implements java.lang.Runnable {
    private final ProgressImageUpdateThread thread;

    ProgressImageUpdateRunnable(ProgressImageUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HomepageUtils.setImageResourceCompat(this.thread.listener.context, this.thread.listener.imageView, R.drawable.ic_round_refresh_black_24dp);
    }
}
