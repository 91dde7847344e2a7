/*
 * Timer task that carries one query for one fragment. When the timer fires on its background
 * thread, it hands a SearchUiUpdate to the UI thread of the owner's activity; if the owner has no
 * activity, it does nothing.
 */
package com.velrevan.search.tabsearch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

class SearchTask extends TimerTask
{
    final SearchTextWatcher watcher;
    final Fragment fragment;
    final String query;

    SearchTask(SearchTextWatcher watcher,Fragment fragment,String query)
    {
        this.watcher = watcher;
        this.fragment = fragment;
        this.query = query;
    }
    public void run()
    {
        FragmentActivity activity = watcher.owner.getActivity();
        if(activity!=null) {
            activity.runOnUiThread(new SearchUiUpdate(this));
        }
    }
}
