/*
 * Runs on the UI thread and passes the text snapshot held by its SearchTimerTask to the fragment's
 * filterCities.
 */
package com.velrevan.search.Bus;

import com.velrevan.search.newvoice.DebugLog;

class SearchRunnable implements Runnable {
    final SearchTimerTask task;

    SearchRunnable(SearchTimerTask searchTimerTask) {
        this.task = searchTimerTask;
    }

    @Override
    public void run() {
        DebugLog.logPair("DevTag", "Bus, on text chnaged : " + this.task.text.toString());
        this.task.watcher.fragment.filterCities(this.task.text.toString());
    }
}
