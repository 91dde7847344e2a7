/*
 * Executed on the UI thread by ImageUpdateThread, it sets the SpeechCompletionListener's image
 * view back to the refresh icon after an utterance finishes.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;

class ImageUpdateRunnable implements java.lang.Runnable {
    private final ImageUpdateThread thread;

    ImageUpdateRunnable(ImageUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HomepageUtils.setImageResourceCompat(this.thread.listener.context, this.thread.listener.imageView, R.drawable.ic_round_refresh_black_24dp);
    }
}
