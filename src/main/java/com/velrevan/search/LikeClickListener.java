/*
 * Click handler that fetches the like list for one row. It builds a likeTimeline URL from the
 * row's rid, queues a JSON request on the page's request queue, and passes the result to
 * LikeSuccessListener or LikeErrorListener. While the request runs, the row's like view cannot be
 * clicked and progress is shown; both callbacks undo this.
 */
package com.velrevan.search;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter.FRRatingsHolder;
import com.velrevan.search.local.LocalList;

class LikeClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final int position;
    final FRRatingsHolder holder;

    LikeClickListener(FRRatingsAdapter adapter, int position, FRRatingsHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String likeUrl = LocalList.baseUrl + "route.php?nm=likeTimeline&rid_list=" + this.adapter.page.ridList.get(this.position) + "&&case=D";
        try {
            Request likeRequest = new JsonObjectRequest(likeUrl,
                    new LikeSuccessListener(this, likeUrl), new LikeErrorListener(this));
            // The page's requestTag field serves as the retry policy object.
            likeRequest.setRetryPolicy(this.adapter.page.requestTag);
            // With the shared "secondApi" tag, the queue can cancel this request together with
            // others that carry the same tag.
            likeRequest.setTag("secondApi");
            // Disabled before queueing so a second tap cannot send a duplicate request; the
            // success and error listeners re-enable it.
            this.holder.likeView.setClickable(false);
            this.adapter.page.showProgress();
            this.adapter.page.requestQueue.add(likeRequest);
        } catch (Exception e) {
            LocalList.logMessage("onErrorResponse -----------------------------------------------------------7");
            e.printStackTrace();
        }
    }
}
