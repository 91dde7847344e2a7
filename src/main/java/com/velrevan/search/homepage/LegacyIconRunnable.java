/*
 * Runs on the UI thread and sets the listener's image view to the pressed microphone drawable,
 * using the listener's context.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.R;

class LegacyIconRunnable implements Runnable {
    final LegacyIconThread thread;

    LegacyIconRunnable(LegacyIconThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        LegacySpeechListener listener = thread.listener;
        HomepageHelper.setIconDrawable(listener.context, listener.imageView, R.drawable.icon_microphone_press);
    }
}
