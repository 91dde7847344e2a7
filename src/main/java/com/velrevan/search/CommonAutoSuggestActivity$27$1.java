/*
 * Runs on the UI thread the first time countries load. It attaches the newly built area adapter to
 * the country list view and refreshes it.
 */
package com.velrevan.search;

class CommonAutoSuggestActivity$27$1
        implements Runnable
{
    final CommonAutoSuggestActivity$27 parentListener;

    CommonAutoSuggestActivity$27$1(CommonAutoSuggestActivity$27 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run()
    {
        this.parentListener.activity.countryListView.setAdapter(this.parentListener.activity.globalAreaAdapter);
        this.parentListener.activity.globalAreaAdapter.notifyDataSetChanged();
    }
}
