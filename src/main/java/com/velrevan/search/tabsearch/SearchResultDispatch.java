/*
 * UI-thread end of the search debounce. It checks the search box again, then either forwards the
 * captured query to the current child fragment or, if the box was emptied meanwhile, resets that
 * fragment with an empty query, shows the hint and restores the header.
 */
package com.velrevan.search.tabsearch;

import android.view.View;

import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.social.news.SocialNewsFragment;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.video.VideoSearchFragment;

class SearchResultDispatch implements Runnable {
    final SearchDebounceTask debounce;

    @Override
    public void run() {
        // Reads the live text, not the captured query. A box cleared during the 200 ms delay
        // therefore takes the reset path instead of sending a stale query.
        if (debounce.watcher.owner.searchInput2.getText() != null && debounce.watcher.owner.searchInput2.getText().toString().trim().length() > 0) {
            // Only these four fragment types receive the query, each through its own method. Any
            // other fragment, or null, gets nothing, and the header is left unchanged.
            if (debounce.fragment instanceof ImageSearchFragment) {
                ((ImageSearchFragment) debounce.fragment).onSearchTermChanged(debounce.query);
                return;
            } else if (debounce.fragment instanceof SocialNewsFragment) {
                ((SocialNewsFragment) debounce.fragment).onQueryChanged(debounce.query);
                return;
            } else if (debounce.fragment instanceof SocialSearchFragment2) {
                ((SocialSearchFragment2) debounce.fragment).onQueryChanged(debounce.query);
                return;
            } else if (debounce.fragment instanceof VideoSearchFragment) {
                ((VideoSearchFragment) debounce.fragment).onSearchTextChanged(debounce.query);
                return;
            } else {
                return;
            }
        }
        // Empty box: the hint is shown, each known fragment type gets an empty query, and the
        // header is shown again.
        debounce.watcher.owner.hintTextView.setVisibility(View.VISIBLE);
        if (debounce.fragment instanceof ImageSearchFragment) {
            ((ImageSearchFragment) debounce.fragment).onSearchTermChanged("");
        } else if (debounce.fragment instanceof SocialNewsFragment) {
            ((SocialNewsFragment) debounce.fragment).onQueryChanged("");
        } else if (debounce.fragment instanceof SocialSearchFragment2) {
            ((SocialSearchFragment2) debounce.fragment).onQueryChanged("");
        } else if (debounce.fragment instanceof VideoSearchFragment) {
            ((VideoSearchFragment) debounce.fragment).onSearchTextChanged("");
        }
        debounce.watcher.owner.setHeaderVisibility(true);
    }

    SearchResultDispatch(SearchDebounceTask debounceTask) {
        this.debounce = debounceTask;
    }
}
