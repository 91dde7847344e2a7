/*
 * Volley error callback for the update request: it shows the generic error toast and makes the
 * row's favorite view clickable again after the click handler disabled it before sending.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class UnlikeErrorListener implements Response.ErrorListener {
    final UnlikeClickListener clickListener;

    UnlikeErrorListener(UnlikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LocalList.showToast(this.clickListener.adapter.page.context, this.clickListener.adapter.page.getString(R.string.error_message));
        this.clickListener.holder.favoriteView.setClickable(true);
    }
}
