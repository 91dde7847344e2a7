/*
 * Handles a tap on a news card's call-to-action thumbnail by running the home action for the
 * item's single transaction button data and then logging an analytics event under the coverage
 * screen name.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class ImageClickListener implements View.OnClickListener {

    /**
     * Provides the activity and the item that were captured when the thumbnail was bound.
     */
    final ImageLoadListener loadListener;

    ImageClickListener(ImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {

        // Only the analytics step below is inside the try block.
        HomepageHelper.handleHomeAction(loadListener.activity, loadListener.item.getTxnButtonData());
        try {
            // The event label is the button text when it has non-blank content, and the fixed
            // label "Stock" otherwise.
            if (loadListener.item.getTxnButtonData().getTxnBtnTxt() != null
                    && loadListener.item.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, loadListener.item.getTxnButtonData().getTxnBtnTxt());
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");
            }
        } catch (Exception e) {

        }
    }
}
