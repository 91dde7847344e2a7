/*
 * Watches the fragment's second search box and debounces typing. Each non-empty change cancels the
 * owner's pollTimer and schedules a new SearchDebounceTask 200 ms ahead, so only the last
 * keystroke in a burst reaches the child fragment. Clearing the box cancels the timer and resets
 * the child fragment at once. The view tag is 1 while there is text and 0 when the box is empty,
 * and afterTextChanged reads it to choose the bold or regular font.
 */
package com.velrevan.search.tabsearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.social.news.SocialNewsFragment;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.video.VideoSearchFragment;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher {
    final TabSearchFragment owner;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Runs after onTextChanged has set the tag, so the font follows the current text. If
            // the tag is null, equals throws and the catch skips the font change.
            if (owner.searchInput2.getTag().equals(1)) {
                owner.searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.justdial_bold));
            } else {
                owner.searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.justdial));
            }
        } catch (Exception e) {
        }
    }

    SearchTextWatcher(TabSearchFragment tabSearchFragment) {
        this.owner = tabSearchFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, final int count) {
        // The child fragment's tag joins "morefragment", currentTab, tabIndex and the last entry
        // of fragmentIds. fragmentIds must be non-empty, because size() - 1 would otherwise be -1.
        final Fragment currentFragment = owner.getChildFragmentManager().findFragmentByTag("morefragment" + owner.currentTab + owner.tabIndex + owner.fragmentIds.get(owner.fragmentIds.size() - 1));
        if (owner.searchInput2.getText() != null && owner.searchInput2.getText().toString().trim().length() > 0) {
            owner.hintTextView.setVisibility(View.GONE);
            owner.searchInput2.setTag(1);
            owner.showEmptyState2();
            // When a fragment has been pushed the header is hidden while typing; otherwise it
            // stays visible.
            if (owner.fragmentPushed) {
                owner.setHeaderVisibility(false);
            } else {
                owner.setHeaderVisibility(true);
            }
            // The text is captured now, so the debounced task carries this keystroke's query.
            final String query = charSequence.toString();
            // A cancelled Timer accepts no new tasks, so a new Timer replaces it on every
            // keystroke.
            owner.pollTimer.cancel();
            owner.pollTimer.purge();
            owner.pollTimer = new Timer();
            owner.pollTimer.schedule(new SearchDebounceTask(this, currentFragment, query), 200);
            return;
        }
        if (owner.pollTimer != null) {
            owner.pollTimer.cancel();
            owner.pollTimer.purge();
        }
        // Tag 0 makes afterTextChanged switch back to the regular font.
        owner.searchInput2.setTag(0);
        owner.showResultsView();
        // Known fragment types get an empty query at once and keep the hint hidden; any other
        // fragment shows the hint instead.
        if (currentFragment instanceof ImageSearchFragment) {
            owner.hintTextView.setVisibility(View.GONE);
            ((ImageSearchFragment) currentFragment).onSearchTermChanged("");
        } else if (currentFragment instanceof SocialNewsFragment) {
            owner.hintTextView.setVisibility(View.GONE);
            ((SocialNewsFragment) currentFragment).onQueryChanged("");
        } else if (currentFragment instanceof SocialSearchFragment2) {
            owner.hintTextView.setVisibility(View.GONE);
            ((SocialSearchFragment2) currentFragment).onQueryChanged("");
        } else if (currentFragment instanceof VideoSearchFragment) {
            owner.hintTextView.setVisibility(View.GONE);
            ((VideoSearchFragment) currentFragment).onSearchTextChanged("");
        } else {
            owner.hintTextView.setVisibility(View.VISIBLE);
        }
        owner.setHeaderVisibility(true);
    }
}
