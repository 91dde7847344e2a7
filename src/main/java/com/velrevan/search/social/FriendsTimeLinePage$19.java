/*
 * Volley error callback for a request tied to one row's likeButton: it sets the button back to a
 * fixed color resource and the like_normal icon, makes it clickable again, and shows the
 * error_message string through LocalList.showToast.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

class FriendsTimeLinePage$19 implements Response.ErrorListener {
    final FriendsTimeLinePage this$0;
    final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder;

    FriendsTimeLinePage$19(final FriendsTimeLinePage this$0, final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder) {
        this.this$0 = this$0;
        this.val$holder = val$holder;
    }
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
        // ContextCompat.getColor resolves the color against this$0.fragmentActivity, so that field
        // must be non-null when the error arrives.
        this.val$holder.likeButton.setTextColor(ContextCompat.getColor(this.this$0.fragmentActivity, 2131624089));
        // Passing 0 for top, right and bottom leaves only a left drawable on the button.
        this.val$holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
        this.val$holder.likeButton.setClickable(true);
        LocalList.showToast(this.this$0.fragmentActivity, this.this$0.getString(R.string.error_message));
    }
}
