/*
 * Runs a mode 0 filter search for the watcher's type, using the text captured when the timer task
 * was scheduled.
 */
package com.velrevan.search.movies;

class SearchRunnable implements Runnable {
    final SearchTimerTask timerTask;

    SearchRunnable(SearchTimerTask searchTimerTask) {
        this.timerTask = searchTimerTask;
    }

    @Override
    public void run() {
        timerTask.watcher.fragment.searchFilterItems(timerTask.builder.toString(),timerTask.watcher.filterType,0);
    }
}
