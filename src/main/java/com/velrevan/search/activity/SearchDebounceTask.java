/*
 * Timer task that, when its delay expires, posts a SearchDebounceRunnable built from this task
 * onto the host's UI thread.
 */
package com.velrevan.search.activity;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {
    final SearchTextWatcher watcher;
    final String query;

    SearchDebounceTask(SearchTextWatcher watcher, String query) {
        this.watcher = watcher;
        this.query = query;
    }

    public void run() {
        watcher.host.runOnUiThread(new SearchDebounceRunnable(this));
    }
}
