/*
 * Click handler that opens a detail page for the row's link through page.openDetailPage, passing
 * the url, title and prefix it was built with. It ignores the tap when the url equals
 * page.baseUrl, ignoring case.
 */
package com.velrevan.search.social;

import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$14 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final String val$url;
    final String val$titleAttr;
    final String val$prefix;

    FriendsTimeLinePage$SoicalRatingAdapter$14(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final String val$url, final String val$titleAttr, final String val$prefix) {
        this.this$1 = this$1;
        this.val$url = val$url;
        this.val$titleAttr = val$titleAttr;
        this.val$prefix = val$prefix;
    }
    
    @Override
    public void onClick(final View view) {
        // val$url must be non-null here, since equalsIgnoreCase is called on it.
        if (!this.val$url.equalsIgnoreCase(this.this$1.page.baseUrl)) {
            this.this$1.page.openDetailPage(this.val$url, this.val$titleAttr, this.val$prefix);
        }
    }
}
