/*
 * Opens the dialer with the first entry of the given number list; other entries are ignored, and
 * there is no tracking step.
 */
package com.velrevan.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;

import java.util.ArrayList;

class DialFirstNumberListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final ArrayList numbers;

    DialFirstNumberListener(FRRatingsAdapter adapter, ArrayList numbers) {
        this.adapter = adapter;
        this.numbers = numbers;
    }

    @Override
    public void onClick(View v) {
        this.adapter.page.dialIntent = new Intent("android.intent.action.DIAL");
        // The list must hold at least one String; an empty list throws IndexOutOfBoundsException.
        this.adapter.page.dialIntent.setData(Uri.parse("tel:" + ((String) this.numbers.get(0))));
        this.adapter.page.dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.page.startActivity(this.adapter.page.dialIntent);
    }
}
