/*
 * Click handler that sends a likeTimeline update for one row when the device is online, with the
 * reply going to UnlikeSuccessListener or UnlikeErrorListener. The URL carries the row's rid, the
 * decrypted stored mobile number, an encoded user name and fixed identifier, entity and uby
 * values. The ratingParts array is kept only for the success listener, which derives new counts
 * from it.
 */
package com.velrevan.search;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter.FRRatingsHolder;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

class UnlikeClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final int position;
    final FRRatingsHolder holder;
    final String[] ratingParts;

    UnlikeClickListener(FRRatingsAdapter adapter, int position, FRRatingsHolder holder, String[] ratingParts) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.ratingParts = ratingParts;
    }

    @Override
    public void onClick(View v) {
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            // Only the name is URI-encoded, and it defaults to an empty string when unset; the
            // mobile number goes in as decrypted, and jduid is sent empty.
            String userUnlikeUrl = LocalList.baseUrl + "route.php?nm=likeTimeline&rid=" + this.adapter.page.ridList.get(this.position) + "&mobile=" + Prefs.getDecryptedString(this.adapter.page.context, "UserMobile") + "&jduid=&name=" + Uri.encode(Prefs.getStringOrDefault(this.adapter.page.context, "JdName", "")) + "&identifier=1&entity=0&uby=1";
            try {
                // Disabled before queueing; the error listener and the failure branches of the
                // success listener make it clickable again.
                this.holder.favoriteView.setClickable(false);
                LocalList.logMessage("getView: likeTimeline Unlike=" + userUnlikeUrl);
                Request likeRequest = new JsonObjectRequest(userUnlikeUrl,
                        new UnlikeSuccessListener(this), new UnlikeErrorListener(this));
                likeRequest.setRetryPolicy(this.adapter.page.requestTag);
                likeRequest.setTag("secondApi");
                this.adapter.page.requestQueue.add(likeRequest);
                // The return statements limit the offline toast below to the not-connected case;
                // an exception while building the request is only printed, with no toast.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        LocalList.showToast(this.adapter.page.context, this.adapter.page.getString(R.string.internet_unstable_error_message));
    }
}
