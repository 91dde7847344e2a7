/*
 * Click handler bound to one rating row: it passes that row's RatingsDataModelClass to the adapter
 * listener's onRatingDeleted and does no deletion or list update itself.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$12 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final RatingsDataModelClass val$modelClass;

    FriendsTimeLinePage$SoicalRatingAdapter$12(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final RatingsDataModelClass val$modelClass) {
        this.this$1 = this$1;
        this.val$modelClass = val$modelClass;
    }
    
    @Override
    public void onClick(final View view) {
        this.this$1.listener.onRatingDeleted(this.val$modelClass);
    }
}
