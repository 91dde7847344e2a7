/*
 * Timer task that fires on the Timer's own thread after the typing delay and only hands the work
 * to the UI thread through SearchUiUpdater.
 */
package com.velrevan.search.homepage;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
    final SearchWatcher watcher;
    final String query;

    SearchTimerTask(SearchWatcher watcher, String query) {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run() {
        watcher.activity.runOnUiThread(new SearchUiUpdater(this));
    }
}
