/*
 * Click handler for the single-entry ad banner. It runs the home action of the item's first
 * transaction button and, when the item has display text, records an "ad" event named after its
 * title.
 */
package com.velrevan.search.social.tagtopics;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;

class AdClickListener implements View.OnClickListener {
    final ThumbLoadListener outer;
    AdClickListener(ThumbLoadListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View v) {
        // ThumbLoadListener is built only in showRelated's one-entry branch, so get(0) is that
        // single entry.
        HomepageHelper.handleHomeAction(outer.activity, outer.item.getTxnButtonDataList().get(0));
        try {
            if (outer.item.getDpText() != null && outer.item.getDpText().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("ad", "button_" + outer.item.getTitle());
            }
        } catch (Exception e) {

        }
    }
}
