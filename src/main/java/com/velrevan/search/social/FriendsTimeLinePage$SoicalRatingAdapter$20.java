/*
 * Click handler for the row's likeButton that disables the button, asks the adapter listener to
 * toggle the like through onLikeToggled, and flips the adapter's lastPosition when the listener
 * returns true.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$20 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder;
    final int val$position;

    FriendsTimeLinePage$SoicalRatingAdapter$20(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder, final int val$position) {
        this.this$1 = this$1;
        this.val$holder = val$holder;
        this.val$position = val$position;
    }
    
    @Override
    public void onClick(final View view) {
        // The button is not re-enabled here; it stays unclickable until other code calls
        // setClickable(true) on it.
        this.val$holder.likeButton.setClickable(false);
        if (this.this$1.listener.onLikeToggled(this.val$position, this.val$holder)) {
            // A lastPosition of 0 becomes 1 and any other value becomes 0, for example 1 to 0 or 5
            // to 0; a false return leaves it as it is.
            this.this$1.lastPosition = ((this.this$1.lastPosition == 0) ? 1 : 0);
        }
    }
}
