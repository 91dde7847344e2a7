/*
 * Volley success callback for the update request. It counts the reply as a success only when
 * error.msg exactly equals "Update Sucessful". It then writes decremented counts into
 * page.ratingCounts for the row's rid and redraws the list. Any other message, or a missing error
 * object, shows the error toast and re-enables the favorite view.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class UnlikeSuccessListener implements Response.Listener {
    final UnlikeClickListener clickListener;

    UnlikeSuccessListener(UnlikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject result = (JSONObject) obj;
        try {
            if (result.getJSONObject("error").getString("msg").equals("Update Sucessful")) {
                try {
                    // ratingParts[0] and [2] must parse as ints; for {"5","1","3"} the stored
                    // value is "4,0,2". A parse failure is printed and skipped, the list still
                    // redraws, and on this path the favorite view stays disabled.
                    int likesCount = Integer.parseInt(this.clickListener.ratingParts[0]);
                    int liked = Integer.parseInt(this.clickListener.ratingParts[2]);
                    this.clickListener.adapter.page.ratingCounts.put(this.clickListener.adapter.page.ridList.get(this.clickListener.position),
                            (likesCount - 1) + ",0," + (liked - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.clickListener.adapter.notifyDataSetChanged();
                return;
            }
            LocalList.showToast(this.clickListener.adapter.page.context, this.clickListener.adapter.page.getString(R.string.error_message));
            this.clickListener.holder.favoriteView.setClickable(true);
        } catch (Exception e2) {
            LocalList.showToast(this.clickListener.adapter.page.context, this.clickListener.adapter.page.getString(R.string.error_message));
            this.clickListener.holder.favoriteView.setClickable(true);
        }
    }
}
