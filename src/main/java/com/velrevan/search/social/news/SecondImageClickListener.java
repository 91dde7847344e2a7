/*
 * Handles a tap on a news card's thumbnail that was built from the first entry of the item's
 * transaction button list. It runs the home action for that entry and then logs an analytics event
 * under the coverage screen name.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class SecondImageClickListener implements View.OnClickListener {

    /**
     * Provides the activity and the item that were captured when the thumbnail was bound.
     */
    final SecondImageLoadListener loadListener;

    SecondImageClickListener(SecondImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {

        // Reads entry 0 of the list, which bindItem had already checked to exist before loading
        // this image. Only the analytics step below is inside the try block.
        HomepageHelper.handleHomeAction(loadListener.activity, loadListener.item.getTxnButtonDataList().get(0));
        try {
            // The event label is the entry's button text when it has non-blank content, and
            // "Stock" otherwise.
            if (loadListener.item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null
                    && loadListener.item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, loadListener.item.getTxnButtonDataList().get(0).getTxnBtnTxt());
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");
            }
        } catch (Exception e) {

        }
    }
}
