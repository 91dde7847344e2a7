/*
 * Runs once the typing delay ends. If the search field still holds non-blank text, it searches
 * with the captured query; otherwise it restores the category list.
 */
package com.velrevan.search.homepage;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.velrevan.search.R;

class SearchRunnable implements Runnable {
    final SearchTimerTask timerTask;

    SearchRunnable(SearchTimerTask searchTimerTask) {
        timerTask = searchTimerTask;
    }

    @Override
    public void run() {
        try {
            // Checks the field's current text, trimmed, rather than the captured query, so
            // whitespace-only input counts as empty.
            if (((AppCompatMultiAutoCompleteTextView) timerTask.watcher.activity.findViewById(R.id.search_text)).getText().toString().trim().length() > 0) {
                timerTask.watcher.activity.runSearchTask(timerTask.query);
            } else {
                timerTask.watcher.activity.resetCategoryList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
