/*
 * Click handler that asks the adapter's listener for a rating action. It forwards to
 * onRatingActionRequested the row index, prefix and overlay title it was built with, plus the
 * document id read from the model at click time.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$17 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final int val$index;
    final String val$prefix;
    final String val$overlayTitle;
    final RatingsDataModelClass val$modelClass;

    FriendsTimeLinePage$SoicalRatingAdapter$17(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final int val$index, final String val$prefix, final String val$overlayTitle, final RatingsDataModelClass val$modelClass) {
        this.this$1 = this$1;
        this.val$index = val$index;
        this.val$prefix = val$prefix;
        this.val$overlayTitle = val$overlayTitle;
        this.val$modelClass = val$modelClass;
    }
    
    @Override
    public void onClick(final View view) {
        // getDocId is read on each click, so a change to the model after binding is picked up.
        this.this$1.listener.onRatingActionRequested(this.val$index, this.val$prefix, this.val$overlayTitle, this.val$modelClass.getDocId());
    }
}
