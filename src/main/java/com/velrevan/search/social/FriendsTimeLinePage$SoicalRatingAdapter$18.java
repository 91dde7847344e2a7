/*
 * Click handler that forwards the same four values as SoicalRatingAdapter$17 to
 * onRatingActionRequested, but makes the row's actionButton unclickable for the length of that
 * call.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$18 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder;
    final int val$index;
    final String val$prefix;
    final String val$overlayTitle;
    final RatingsDataModelClass val$modelClass;

    FriendsTimeLinePage$SoicalRatingAdapter$18(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder, final int val$index, final String val$prefix, final String val$overlayTitle, final RatingsDataModelClass val$modelClass) {
        this.this$1 = this$1;
        this.val$holder = val$holder;
        this.val$index = val$index;
        this.val$prefix = val$prefix;
        this.val$overlayTitle = val$overlayTitle;
        this.val$modelClass = val$modelClass;
    }
    
    @Override
    public void onClick(final View view) {
        // Both setClickable calls run on the click's thread around a synchronous call, so the
        // button is blocked only while the listener method runs; if that method throws,
        // setClickable(true) is skipped and the button stays disabled.
        this.val$holder.actionButton.setClickable(false);
        this.this$1.listener.onRatingActionRequested(this.val$index, this.val$prefix, this.val$overlayTitle, this.val$modelClass.getDocId());
        this.val$holder.actionButton.setClickable(true);
    }
}
