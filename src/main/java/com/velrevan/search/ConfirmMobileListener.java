/*
 * Click handler for one list row that sends the favorite request at once when a stored mobile
 * number exists, and otherwise starts mobile verification for the same row.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;

class ConfirmMobileListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final int position;

    ConfirmMobileListener(FRRatingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A key that is present but decrypts to an empty string counts as missing; the
        // verification call gets the row position and request code 1002.
        if (Prefs.hasKey(adapter.page.context, "UserMobile") && Prefs.getDecryptedString(adapter.page.context, "UserMobile").length() > 0) {
            this.adapter.page.sendFavoriteRequest(this.position);
        } else {
            FriendsRatingPage.requestMobileVerification(this.adapter.page, this.position, 1002);
        }
    }
}
