/*
 * Debounces the search box: each non-empty change shows the clear button and results, then
 * schedules a SearchTimerTask 200 ms out and drops any earlier one. Quick typing therefore sends
 * one search for the final text, and an empty box hides both views at once.
 */
package com.velrevan.search.social.news;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher
{
    final NewsFragment3 fragment;

    SearchTextWatcher(NewsFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int cnt)
    {
        try
        {
            if(s.length()>0)
            {
                fragment.clearSearchButton.setVisibility(View.VISIBLE);
                fragment.searchResultsRecycler.setVisibility(View.VISIBLE);
                // A copy is taken because the Editable behind s keeps changing while the user
                // types.
                StringBuilder query = new StringBuilder(s.length()).append(s);

                // restart the timer so the search runs 200 ms after the last change
                fragment.searchTimer.cancel();
                fragment.searchTimer.purge();
                // A cancelled Timer cannot schedule again, so a new one is made.
                fragment.searchTimer = new Timer();
                fragment.searchTimer.schedule(new SearchTimerTask(this, query), 200);
            }else
            {
                fragment.clearSearchButton.setVisibility(View.GONE);
                fragment.searchResultsRecycler.setVisibility(View.GONE);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
