/*
 * Timer task that SearchTextWatcher schedules. When the delay ends, it runs SearchResultDispatch
 * on the UI thread with the query and child fragment captured at the keystroke. It does nothing
 * once the fragment has no activity.
 */
package com.velrevan.search.tabsearch;

import androidx.fragment.app.Fragment;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {
    final String query;
    final SearchTextWatcher watcher;
    final Fragment fragment;

    @Override
    public void run() {
        if (watcher.owner.getActivity() != null) {
            watcher.owner.getActivity().runOnUiThread(new SearchResultDispatch(this));
        }
    }

    SearchDebounceTask(SearchTextWatcher searchTextWatcher, Fragment fragment, String str) {
        this.watcher = searchTextWatcher;
        this.fragment = fragment;
        this.query = str;
    }
}
