/*
 * Runs on the UI thread after the search delay and checks the search box text again. Non-blank
 * text runs a search with the query captured when the timer was scheduled; otherwise the home list
 * is reset.
 */
package com.velrevan.search.homepage;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.velrevan.search.R;

class SearchUiUpdater implements Runnable {
    final SearchTimerTask timerTask;

    SearchUiUpdater(SearchTimerTask timerTask) {
        this.timerTask = timerTask;
    }


    @Override
    public void run() {
        try {
            AppCompatMultiAutoCompleteTextView search = timerTask.watcher.activity.findViewById(R.id.multiAutoCompleteET);
            if (search.getText().toString().trim().length() > 0) {
                timerTask.watcher.activity.runSearchTask(timerTask.query);
            } else {
                timerTask.watcher.activity.resetCategoryList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
