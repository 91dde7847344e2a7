/*
 * Debounces typing in the home search box. Each text change cancels the pending timer and
 * schedules a SearchTimerTask 60 ms later, so only the last change in a burst leads to a search.
 */
package com.velrevan.search.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher{
    final HomeActivity activity;

    SearchTextWatcher(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int charCount) {
        try {
            // Text changes are ignored until the home list has items.
            if (activity.homeItems != null && activity.homeItems.size() > 0) {
                if (s.length() > 0) {
                    activity.bannerImage.setVisibility(View.VISIBLE);
                    String query = s.toString();
                    activity.refreshTimer.cancel();
                    activity.refreshTimer.purge();
                    // A cancelled Timer cannot schedule again, so a new one replaces it on every
                    // change.
                    activity.refreshTimer = new Timer();
                    activity.refreshTimer.schedule(new SearchTimerTask(this, query), 60);
                } else {
                    // Clearing the box resets the list at once, without the delay.
                    activity.refreshTimer.cancel();
                    activity.refreshTimer.purge();
                    activity.resetHomeList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
