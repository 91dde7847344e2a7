/*
 * Click handler that always opens the detail page for its row by passing url, title and prefix
 * straight to page.openDetailPage; unlike SoicalRatingAdapter$14, it does not compare the url
 * against page.baseUrl first.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$15 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final String val$url;
    final String val$titleAttr;
    final String val$prefix;

    FriendsTimeLinePage$SoicalRatingAdapter$15(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final String val$url, final String val$titleAttr, final String val$prefix) {
        this.this$1 = this$1;
        this.val$url = val$url;
        this.val$titleAttr = val$titleAttr;
        this.val$prefix = val$prefix;
    }
    
    @Override
    public void onClick(final View view) {
        this.this$1.page.openDetailPage(this.val$url, this.val$titleAttr, this.val$prefix);
    }
}
