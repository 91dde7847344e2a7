/*
 * Background thread whose single task is posting a SpeechIconRunnable to the UI thread of the
 * currently resumed activity.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.VectorApp;

class SpeechIconThread extends Thread {
    final SpeechProgressListener listener;

    SpeechIconThread(SpeechProgressListener speechprogresslistener) {
        listener = speechprogresslistener;
    }

    @Override
    public void run() {
        VectorApp.getInstance().getResumedActivity().runOnUiThread(new SpeechIconRunnable(this));
    }

}
