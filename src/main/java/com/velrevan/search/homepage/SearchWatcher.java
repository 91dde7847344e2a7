/*
 * Watches edits to the search field and delays the search until typing pauses. Each non-empty
 * change replaces the activity's shared timer with a new one, which runs a search task after 60
 * ms. Emptying the field cancels the timer and restores the categories. No edit has any effect
 * until categories are loaded.
 */
package com.velrevan.search.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchWatcher implements TextWatcher {
    final HomeActivity activity;

    SearchWatcher(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            if (activity.allCategories != null && activity.allCategories.size() > 0) {
                if (charSequence.length() > 0) {
                    activity.clearButton.setVisibility(View.VISIBLE);
                    String query = charSequence.toString();
                    // Restart the debounce timer so the search only runs after typing pauses
                    activity.idleTimer.cancel();
                    activity.idleTimer.purge();
                    // A cancelled Timer cannot accept new tasks, so a fresh one is needed before
                    // scheduling.
                    activity.idleTimer = new Timer();
                    activity.idleTimer.schedule(new SearchTimerTask(this, query), 60);

                } else {
                    // Discards any scheduled search so a stale query cannot replace the restored
                    // list.
                    activity.idleTimer.cancel();
                    activity.idleTimer.purge();
                    activity.resetCategoryList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
