/*
 * Runs on the UI thread and sets the speech listener's image view to the pressed microphone
 * drawable, using the listener's context.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;

class SpeechIconRunnable implements Runnable {
    final SpeechIconThread thread;

    SpeechIconRunnable(SpeechIconThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        SpeechProgressListener listener = thread.listener;
        HomepageHelper.setIconDrawable(listener.context, listener.imageView, R.drawable.icon_microphone_press);
    }
}
