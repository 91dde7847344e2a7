/*
 * Debounces typing in the city search field: each non-empty change restarts a 200 ms timer whose
 * SearchTask filters the cities, and an empty field brings back the popular and recent lists at
 * once. It reads and replaces fields on the dialog it was built with.
 */
package com.velrevan.search.Bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class CitySearchWatcher implements TextWatcher {
    final CitySearchDialog dialog;

    CitySearchWatcher(final CitySearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Errors while updating the views are printed and ignored.
        try {
            if (charSequence.length() > 0) {
                dialog.clearSearchButton.setVisibility(View.VISIBLE);
                // The text is copied so the task filters the text as it was at this change, not
                // the editor's buffer after later edits.
                final StringBuilder query = new StringBuilder(charSequence.length()).append(charSequence);
                // restart the timer so filtering runs 200 ms after the last change
                dialog.searchTimer.cancel();
                dialog.searchTimer.purge();
                // A new Timer is needed because a cancelled Timer rejects any further schedule
                // calls.
                dialog.searchTimer = new Timer();
                dialog.searchTimer.schedule(new SearchTask(this, query), 200);
            } else {
                // A pending task is not cancelled here; when it runs, filterCities finds the input
                // empty and restores the same default view.
                dialog.clearSearchButton.setVisibility(View.GONE);
                dialog.searchResultsList.setVisibility(View.GONE);
                dialog.searchHeader.setVisibility(View.GONE);
                dialog.popularCitiesList.setVisibility(View.VISIBLE);
                dialog.popularHeader.setVisibility(View.VISIBLE);
                if (dialog.hasRecentCities) {
                    dialog.clearRecentButton.setVisibility(View.VISIBLE);
                    dialog.recentCitiesList.setVisibility(View.VISIBLE);
                    dialog.recentHeader.setVisibility(View.VISIBLE);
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
