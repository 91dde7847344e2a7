/*
 * Opens the phone dialer for a fixed number when clicked, after setting a preference flag and
 * sending a click-tracking event; the intent is stored in the page's dialIntent field before it is
 * started.
 */
package com.velrevan.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.utils.SearchTracker;

class DialClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final String number;

    DialClickListener(FRRatingsAdapter adapter, String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        // Written before tracking, so the flag is set even if the tracker throws.
        Prefs.putBoolean2(adapter.page.context, Prefs.shareJdApp, Boolean.valueOf(true));
        try {
            // Tracking failures are caught and printed, so they never block the dial; the city
            // falls back to an empty string when unset.
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.detailPageLabel, SearchTracker.callLabel, Prefs.getStringOrDefault(this.adapter.page.context, Prefs.searchCity, "")});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ACTION_DIAL only fills the number into the dialer; it does not place the call.
        this.adapter.page.dialIntent = new Intent("android.intent.action.DIAL");
        this.adapter.page.dialIntent.setData(Uri.parse("tel:" + this.number));
        this.adapter.page.dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.page.startActivity(this.adapter.page.dialIntent);
    }
}
