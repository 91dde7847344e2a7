/*
 * Fires after the debounce delay and posts a SearchRunnable, carrying this task with its watcher
 * and typed text, to the activity's UI thread.
 */
package com.velrevan.search.movies;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
    final SearchWatcher watcher;
    final StringBuilder builder;

    SearchTimerTask(SearchWatcher watcher, StringBuilder builder) {
        this.watcher = watcher;
        this.builder = builder;
    }

    @Override
    public void run() {
        this.watcher.fragment.getActivity().runOnUiThread(new SearchRunnable(this));
    }
}
