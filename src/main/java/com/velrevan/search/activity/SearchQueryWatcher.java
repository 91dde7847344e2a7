/*
 * Reacts to each edit of the search field by updating the visibility of the recent-search panel
 * and the search, clear and progress views, then either schedules a delayed search or resets the
 * result list. Every change cancels the activity's shared debounce timer and replaces it, so a
 * pending search is dropped when another edit arrives before it fires. Text of two or more
 * non-blank characters schedules a SearchDebounceTask, while blank text shows an empty
 * ObjectListFragment in the list container.
 */
package com.velrevan.search.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.ObjectListFragment;
import com.velrevan.search.eraserMap.model.PlaceResult;

import java.util.ArrayList;
import java.util.Timer;

class SearchQueryWatcher implements TextWatcher {
    final SuggestionSearchActivity owner;

    SearchQueryWatcher(SuggestionSearchActivity activity) {
        owner = activity;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String query = s.toString();
            if (query.length() > 0) {
                owner.recentSearchLayout.setVisibility(View.GONE);
            } else if (owner.recentSearches != null && owner.recentSearches.length > 0) {
                // A history holding only one blank entry counts as empty, so {" "} hides the panel
                // just as a zero-length array does.
                if (owner.recentSearches.length == 1 && owner.recentSearches[0].trim().length() == 0) {
                    owner.recentSearchLayout.setVisibility(View.GONE);
                } else {
                    owner.recentSearchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                owner.recentSearchLayout.setVisibility(View.GONE);
            }
            String textCount = count + "";
            // A cancelled Timer can't schedule again, so a new instance must follow every cancel.
            owner.debounceTimer.cancel();
            owner.debounceTimer = new Timer();
            if (owner.searchInput2.getText().toString().trim().length() > 0) {
                owner.searchIcon.setVisibility(View.GONE);
                owner.findViewById(R.id.pb_main).setVisibility(View.GONE);
                owner.clearQueryIcon.setVisibility(View.VISIBLE);
                // One visible character, such as "a", shows the clear icon but schedules nothing,
                // while "ab" starts the delayed search.
                if (owner.searchInput2.getText().toString().trim().length() > 1) {
                    // Restart the 200 ms debounce before searching
                    owner.debounceTimer.cancel();
                    owner.debounceTimer.purge();
                    owner.debounceTimer = new Timer();
                    owner.debounceTimer.schedule(new SearchDebounceTask(this, query), 200L);
                }
            } else {
                owner.findViewById(R.id.pb_main).setVisibility(View.GONE);
                owner.findViewById(R.id.pb_sub_pane).setVisibility(View.GONE);
                owner.clearQueryIcon.setVisibility(View.GONE);
                owner.searchIcon.setVisibility(View.GONE);
                ((SuggestionSearchActivity) owner.activity).prepareResultPane();
                ObjectListFragment firstFragment = ObjectListFragment.newInstance(null, new ArrayList<PlaceResult>(), 2);
                // The fragment is added when the container is empty and replaced otherwise, so the
                // container ends up holding only the fresh empty list.
                ObjectListFragment objectListFragments = (ObjectListFragment) owner.fragmentManager.findFragmentById(R.id.list_container);
                if (objectListFragments == null) {
                    owner.fragmentManager.beginTransaction()
                            .add(R.id.list_container, firstFragment, firstFragment.getClass().getName())
                            .commit();
                } else {
                    owner.fragmentManager.beginTransaction()
                            .replace(R.id.list_container, firstFragment, firstFragment.getClass().getName())
                            .commit();
                }
            }
        } catch (Exception e) {
            // Failures are only printed and never reach the code that called the watcher.
            e.printStackTrace();
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
