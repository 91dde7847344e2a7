/*
 * Volley success callback for a like request: it hands the response, cast to JSONObject, and the
 * review key to FriendsTimeLinePage.handleLikeResponse, then makes the row's likeButton clickable
 * again.
 */
package com.velrevan.search.social;

import com.android.volley.Response;

import org.json.JSONObject;

class FriendsTimeLinePage$18 implements Response.Listener {
    final FriendsTimeLinePage this$0;
    final String val$reviewKey;
    final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder;

    FriendsTimeLinePage$18(final FriendsTimeLinePage this$0, final String val$reviewKey, final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder) {
        this.this$0 = this$0;
        this.val$reviewKey = val$reviewKey;
        this.val$holder = val$holder;
    }
    
    @Override
    public final void onResponse(final Object response) {
        this.this$0.handleLikeResponse((JSONObject)response, this.val$reviewKey);
        // This runs after handleLikeResponse, so the button stays disabled while the response is
        // applied; if that call throws, the button is not re-enabled.
        this.val$holder.likeButton.setClickable(true);
    }
}
