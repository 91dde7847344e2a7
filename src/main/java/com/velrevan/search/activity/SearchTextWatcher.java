/*
 * Reacts to edits in the search box. The recent panel is shown only while the box is empty and
 * history is non-blank. When the trimmed text has at least two characters, a fetch is scheduled
 * 200 ms out through the host's Timer, and each new keystroke replaces the pending one. When the
 * text is blank, the icons are hidden and an empty result fragment replaces the list.
 */
package com.velrevan.search.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.ResultHost;
import com.velrevan.search.eraserMap.MapNavModel;

import java.util.ArrayList;
import java.util.Timer;

class SearchTextWatcher implements TextWatcher {

    /**
     * The activity whose views, timer and fragment manager this watcher drives directly.
     */
    final SuggestionSearchActivity host;
    SearchTextWatcher(SuggestionSearchActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String locationString = s.toString();
            // Uses the raw length, so even a lone space hides the recent panel.
            if (locationString.length() > 0) {
                host.recentLayout.setVisibility(View.GONE);
            } else {
                if (host.recentSearches != null && host.recentSearches.length > 0) {
                    if (host.recentSearches.length == 1 && host.recentSearches[0].trim().length() == 0)
                        host.recentLayout.setVisibility(View.GONE);
                    else
                        host.recentLayout.setVisibility(View.VISIBLE);
                } else {
                    host.recentLayout.setVisibility(View.GONE);
                }
            }
            String cnt = count + "";
            host.searchTimer.cancel();
            host.searchTimer = new Timer();
            if (host.searchInput3.getText().toString().trim().length() > 0) {
                host.searchIcon.setVisibility(View.GONE);
                host.findViewById(R.id.progressbar_bottom).setVisibility(View.GONE);
                host.clearQueryIcon.setVisibility(View.VISIBLE);

                // Debounce: only query after typing pauses for 200 ms
                if (host.searchInput3.getText().toString().trim().length() > 1) {
                    // Cancelling drops the pending query, and a new Timer is needed because a
                    // cancelled one rejects tasks. Example: typing "caf" quickly schedules "ca",
                    // which "caf" then cancels, so only "caf" is fetched 200 ms after the last
                    // key.
                    host.searchTimer.cancel();
                    host.searchTimer.purge();
                    host.searchTimer = new Timer();
                    // The untrimmed text is passed on, so leading or trailing spaces reach the
                    // request.
                    host.searchTimer.schedule(new SearchDebounceTask(SearchTextWatcher.this, locationString), 200);
                }
            } else {

                host.findViewById(R.id.progressbar_bottom).setVisibility(View.GONE);
                host.findViewById(R.id.fill_pnl).setVisibility(View.GONE);
                host.clearQueryIcon.setVisibility(View.GONE);
                host.searchIcon.setVisibility(View.GONE);
                ((SuggestionSearchActivity) host.activity).hideProgress3();
                // Blank input shows an empty list in place of stale suggestions, added or replaced
                // the same way as in fetchSuggestions.
                ResultHost layerList = ResultHost.newInstance(null, new ArrayList <MapNavModel>(), 2);

                ResultHost layerListFragment = (ResultHost) host.fragmentManager.findFragmentById(R.id.frm_result);
                if (layerListFragment == null) {
                    host.fragmentManager.beginTransaction()
                            .add(R.id.frm_result, layerList,
                                    layerList.getClass().getName()).commit();
                } else {
                    host.fragmentManager.beginTransaction()
                            .replace(R.id.frm_result, layerList,
                                    layerList.getClass().getName()).commit();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
