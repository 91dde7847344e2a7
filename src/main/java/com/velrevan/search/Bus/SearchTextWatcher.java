/*
 * Debounces typing in the picker's search field. Each non-empty change schedules a SearchTimerTask
 * 200 ms later on a new Timer, so only the last change in a quick burst reaches filterCities. For
 * example, typing "pu" then "pun" within 200 ms filters only "pun". An empty field skips the timer
 * and at once restores the popular list, plus the recent section when the fragment has recent
 * cities. The fragment's view fields must already be bound.
 */
package com.velrevan.search.Bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher {

    final BusCityPickerFragment fragment;

    SearchTextWatcher(BusCityPickerFragment busCityPickerFragment) {
        this.fragment = busCityPickerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s.length() > 0) {
                fragment.clearSearchButton.setVisibility(View.VISIBLE);

                // debounce: restart the timer on every change
                StringBuilder searchText = new StringBuilder(s.length()).append(s);
                fragment.debounceTimer.cancel();
                fragment.debounceTimer.purge();

                fragment.debounceTimer = new Timer();
                fragment.debounceTimer.schedule(new SearchTimerTask(this, searchText), 200);
            } else {
                fragment.debounceTimer.cancel();
                fragment.clearSearchButton.setVisibility(View.GONE);
                fragment.searchList.setVisibility(View.GONE);
                fragment.searchLabel.setVisibility(View.GONE);

                fragment.popularList.setVisibility(View.VISIBLE);
                fragment.popularLabel.setVisibility(View.VISIBLE);

                if(fragment.hasRecentCities) {
                    fragment.clearRecentButton.setVisibility(View.VISIBLE);
                    fragment.recentList.setVisibility(View.VISIBLE);
                    fragment.recentLabel.setVisibility(View.VISIBLE);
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
