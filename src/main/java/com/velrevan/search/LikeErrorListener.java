/*
 * Volley error callback for the like-list request. It undoes what LikeClickListener set up, hiding
 * progress and making the like view clickable again, then logs the failure and shows the generic
 * error toast.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class LikeErrorListener implements Response.ErrorListener {
    final LikeClickListener clickListener;

    LikeErrorListener(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.clickListener.adapter.page.hideProgress();
        this.clickListener.holder.likeView.setClickable(true);
        LocalList.logMessage("onErrorResponse -----------------------------------------------------------6");
        LocalList.showToast(this.clickListener.adapter.page.context, this.clickListener.adapter.page.getString(R.string.error_message));
    }
}
