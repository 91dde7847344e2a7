/*
 * Background thread whose single task is posting a LegacyIconRunnable to the UI thread of the
 * currently resumed activity.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.VectorApp;

class LegacyIconThread extends Thread {
    final LegacySpeechListener listener;

    LegacyIconThread(LegacySpeechListener legacyspeechlistener) {
        listener = legacyspeechlistener;
    }

    @Override
    public void run() {
        VectorApp.getInstance().getResumedActivity().runOnUiThread(new LegacyIconRunnable(this));
    }

}
