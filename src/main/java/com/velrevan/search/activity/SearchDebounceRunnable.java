/*
 * Runs the debounced query: fetchSuggestions with the task's saved text on the host, then
 * showProgress4.
 */
package com.velrevan.search.activity;

class SearchDebounceRunnable implements Runnable {

    final SearchDebounceTask task;
    SearchDebounceRunnable(SearchDebounceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.watcher.host.fetchSuggestions(task.query);
        task.watcher.host.showProgress4();
    }
}
