/*
 * Timer task that SearchTextWatcher schedules. When the delay ends, it runs SearchResultDispatch
 * on the UI thread with the query and child fragment captured at the keystroke. It does nothing
 * once the fragment has no activity.
 */
package com.velrevan.search.tabsearch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {
    final String query;
    final SearchTextWatcher watcher;
    final Fragment fragment;

    @Override
    public void run() {
        FragmentActivity activity = watcher.owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SearchResultDispatch(this));
        }
    }

    SearchDebounceTask(SearchTextWatcher searchTextWatcher, Fragment fragment, String query) {
        this.watcher = searchTextWatcher;
        this.fragment = fragment;
        this.query = query;
    }
}
