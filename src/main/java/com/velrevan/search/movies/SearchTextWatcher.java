/*
 * Debounces typing in a filter popup's search box: each non-empty change restarts the fragment's
 * shared timer, so the search runs 200 ms after the last keystroke, while an emptied box restores
 * the full list at once.
 */
package com.velrevan.search.movies;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

class SearchTextWatcher implements TextWatcher
{
    final EventsFragment fragment;
    final int filterType;
    final AppCompatImageView clearButton;

    SearchTextWatcher(EventsFragment eventsFragment, AppCompatImageView clearButton, int filterType)
    {
        this.fragment = eventsFragment;
        this.clearButton = clearButton;
        this.filterType = filterType;
    }

    public void beforeTextChanged(CharSequence s, int i, int i2, int i3)
    {
    }

    /**
     * Shows the clear button once text exists; the text is copied into a new StringBuilder so the
     * task searches the value typed at that moment.
     */
    public void onTextChanged(CharSequence s, int i, int i2, int i3)
    {
        try {
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                if (s.length() > 0) {
                    StringBuilder builder = new StringBuilder(s.length());
                    builder.append(s);
                    // Restart the timer so the search only runs once typing pauses.
                    this.fragment.searchTimer.cancel();
                    this.fragment.searchTimer.purge();
                    // A cancelled Timer cannot schedule again, so a new one replaces it.
                    this.fragment.searchTimer = new Timer();
                    this.fragment.searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            fragment.getActivity().runOnUiThread(() -> fragment.searchFilters(builder.toString(), filterType, 0));
                        }
                    }, (long) 200);
                }
            } else {
                this.fragment.searchTimer.cancel();
                // Mode 1 restores the full option list immediately.
                this.fragment.searchFilters("",filterType,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void afterTextChanged(Editable editable)
    {
    }
}
