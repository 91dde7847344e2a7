/*
 * Runs on the UI thread after the debounce delay: a query with non-space text goes to
 * searchPublishers, while a whitespace-only one hides the clear button and the result list.
 */
package com.velrevan.search.social.news;

import android.view.View;

class SearchRunnable implements Runnable
{
    final SearchTimerTask timerTask;
    SearchRunnable(SearchTimerTask timerTask)
    {
        this.timerTask = timerTask;
    }

    @Override
    public void run()
    {
        if(timerTask.query.toString().trim().length() > 0)
        {
            timerTask.watcher.fragment.searchPublishers(timerTask.query.toString());
        }else {
            timerTask.watcher.fragment.clearSearchButton.setVisibility(View.GONE);
            timerTask.watcher.fragment.searchResultsRecycler.setVisibility(View.GONE);
        }
    }
}
