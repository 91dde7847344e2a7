/*
 * Runs on the Timer's background thread when the delay ends and hands its query to SearchRunnable
 * on the activity's UI thread.
 */
package com.velrevan.search.social.news;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask
{
    final SearchTextWatcher watcher;
    final StringBuilder query;

    SearchTimerTask(SearchTextWatcher watcher, StringBuilder query)
    {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run()
    {
        watcher.fragment.getActivity().runOnUiThread(new SearchRunnable(this));
    }
}
