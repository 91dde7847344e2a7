/*
 * Click handler that reports a comment action for its row, passing the model's internal review id
 * and type to the adapter listener's onCommentSubmitted.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$19 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final int val$position;
    final RatingsDataModelClass val$modelClass;

    FriendsTimeLinePage$SoicalRatingAdapter$19(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final int val$position, final RatingsDataModelClass val$modelClass) {
        this.this$1 = this$1;
        this.val$position = val$position;
        this.val$modelClass = val$modelClass;
    }
    
    @Override
    public void onClick(final View view) {
        // The listener is read from the adapter at click time, so whichever listener the adapter
        // holds then receives the call.
        final MySingleFriendRatingListener listener = this.this$1.listener;
        final String internalReviewID = this.val$modelClass.getInternalReviewID();
        this.val$modelClass.getDocId();
        listener.onCommentSubmitted(internalReviewID, this.val$modelClass.getType());
    }
}
