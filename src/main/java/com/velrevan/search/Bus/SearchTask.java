/*
 * Timer task that passes the captured query to filterCities on the UI thread, because it runs on
 * the Timer's background thread and filterCities changes views.
 */
package com.velrevan.search.Bus;

import java.util.TimerTask;

class SearchTask extends TimerTask {
    final StringBuilder query;
    final CitySearchWatcher watcher;

    SearchTask(final CitySearchWatcher watcher, final StringBuilder query) {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run() {
        watcher.dialog.activity.runOnUiThread(() -> watcher.dialog.filterCities(query.toString()));
    }
}
