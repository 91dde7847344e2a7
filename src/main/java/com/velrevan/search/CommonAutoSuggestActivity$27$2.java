/*
 * Runs on the UI thread to refresh the area adapter already attached, after later loads.
 */
package com.velrevan.search;

class CommonAutoSuggestActivity$27$2
        implements Runnable
{
    final CommonAutoSuggestActivity$27 parentListener;

    CommonAutoSuggestActivity$27$2(CommonAutoSuggestActivity$27 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run()
    {
        this.parentListener.activity.globalAreaAdapter.notifyDataSetChanged();
    }
}
