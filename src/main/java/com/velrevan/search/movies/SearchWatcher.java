/*
 * Debounces typing in a filter popup's search field. A non-empty change shows the clear icon,
 * copies the text and schedules a SearchTimerTask 200 ms later, cancelling the fragment's previous
 * timer so only the last pause in typing runs a search. An empty field calls searchFilterItems at
 * once with 1, which filterItemsBySearch treats as restoring the full list.
 */
package com.velrevan.search.movies;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;

class SearchWatcher implements TextWatcher {
    final EventListFragment fragment;
    final AppCompatImageView clearIcon;
    final int filterType;

    SearchWatcher(EventListFragment fragment, AppCompatImageView clearIcon, int filterType) {
        this.fragment = fragment;
        this.clearIcon = clearIcon;
        this.filterType = filterType;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            if (charSequence.length() > 0) {
                this.clearIcon.setVisibility(View.VISIBLE);
                if (charSequence.length() > 0) {
                    StringBuilder sb = new StringBuilder(charSequence.length());
                    sb.append(charSequence);
                    this.fragment.searchTimer.cancel();
                    this.fragment.searchTimer.purge();
                    // A cancelled Timer cannot schedule again, so a fresh one is stored on the
                    // fragment, where onDestroy cancels it.
                    this.fragment.searchTimer = new Timer();
                    this.fragment.searchTimer.schedule(new SearchTimerTask(this, sb), (long) 200);
                    return;
                }
                return;
            }
            this.fragment.searchFilterItems("", this.filterType, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
