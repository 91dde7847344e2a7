/*
 * Runs on the UI thread and delivers a search query to whichever of four search fragment types the
 * task holds. When the owner's search input has non-blank text, it sends the task's query.
 * Otherwise it shows the hint text, sends an empty string so the fragment clears its results, and
 * shows the header. A fragment of any other type receives nothing, though the blank-input branch
 * still updates the hint and header.
 */
package com.velrevan.search.tabsearch;

import android.view.View;

import com.velrevan.search.social.news.SocialNewsFragment;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.callbacks.ImageSearchFragment;

class SearchUiUpdate implements Runnable
{
    final SearchTask task;

    SearchUiUpdate(SearchTask task)
    {
        this.task = task;
    }
    public void run()
    {
        // Send query to selected fragment
        if (task.watcher.owner.searchInput.getText() != null && task.watcher.owner.searchInput.getText().toString().trim().length() > 0) {
            // The instanceof chain picks the first matching type, and each type exposes a
            // differently named callback.
            if (task.fragment instanceof ImageSearchFragment) {
                ImageSearchFragment temp1 = (ImageSearchFragment) task.fragment;
                temp1.onSearchTermChanged(task.query);
            } else if (task.fragment instanceof SocialNewsFragment) {
                SocialNewsFragment temp1 = (SocialNewsFragment) task.fragment;
                temp1.onQueryChanged(task.query);
            } else if (task.fragment instanceof SocialSearchFragment2) {
                SocialSearchFragment2 temp1 = (SocialSearchFragment2) task.fragment;
                temp1.onQueryChanged(task.query);
            } else if (task.fragment instanceof VideoSearchFragment) {
                VideoSearchFragment temp1 = (VideoSearchFragment) task.fragment;
                temp1.onSearchTextChanged(task.query);
            }
        } else { // If user has cleared the search text at any point of time then clear results too
            task.watcher.owner.hintTextView.setVisibility(View.VISIBLE);
            if (task.fragment instanceof ImageSearchFragment) {
                ImageSearchFragment temp1 = (ImageSearchFragment) task.fragment;
                temp1.onSearchTermChanged("");
            } else if (task.fragment instanceof SocialNewsFragment) {
                SocialNewsFragment temp1 = (SocialNewsFragment) task.fragment;
                temp1.onQueryChanged("");
            } else if (task.fragment instanceof SocialSearchFragment2) {
                SocialSearchFragment2 temp1 = (SocialSearchFragment2) task.fragment;
                temp1.onQueryChanged("");
            } else if (task.fragment instanceof VideoSearchFragment) {
                VideoSearchFragment temp1 = (VideoSearchFragment) task.fragment;
                temp1.onSearchTextChanged("");
            }
            task.watcher.owner.setHeaderVisibility(true);
        }
    }
}
