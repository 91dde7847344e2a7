/*
 * Click handler that forwards a tap to the page's onBackPressed, so the view it is set on behaves
 * like the system back action.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$10 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;

    FriendsTimeLinePage$SoicalRatingAdapter$10(final FriendsTimeLinePage.SoicalRatingAdapter this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void onClick(final View view) {
        this.this$1.page.onBackPressed();
    }
}
