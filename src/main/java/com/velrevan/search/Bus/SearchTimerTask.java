/*
 * Fires on the Timer thread after the debounce delay and hands a SearchRunnable to the UI thread,
 * because filterCities changes views.
 */
package com.velrevan.search.Bus;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
    final SearchTextWatcher watcher;
    final StringBuilder text;

    SearchTimerTask(SearchTextWatcher searchTextWatcher, StringBuilder searchText) {
        this.watcher = searchTextWatcher;
        this.text = searchText;
    }

    @Override
    public void run() {
        this.watcher.fragment.activity.runOnUiThread(new SearchRunnable(this));
    }
}
