/*
 * Click handler for submitting a rating on one row, gated by three checks: a network connection,
 * LocalList.isdCode equal to "0091" ignoring case, and a stored non-empty mobile number. When all
 * three pass, it calls the page's submitRating. Without a number, it starts mobile verification
 * with request code 1001. If either of the first two checks fails, it only shows a toast.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter.FRRatingsHolder;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

class SubmitRatingClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final FRRatingsHolder holder;
    final int position;

    SubmitRatingClickListener(FRRatingsAdapter adapter, FRRatingsHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is discarded; isConnected is called statically.
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                // Disabled before either path, including verification; this handler never enables
                // it again.
                this.holder.favoriteView.setClickable(false);
                if (Prefs.hasKey(this.adapter.page.context, "UserMobile") && Prefs.getDecryptedString(this.adapter.page.context, "UserMobile").length() > 0) {
                    this.adapter.page.submitRating(this.position);
                } else {
                    FriendsRatingPage.requestMobileVerification(adapter.page, this.position, 1001);
                }
            } else {
                LocalList.showToast(this.adapter.page.context, this.adapter.page.getString(R.string.coming_soon_text));
            }
        } else {
            LocalList.showToast(this.adapter.page.context, "Your Internet connection is unstable, Please try again later.");
        }
    }
}
