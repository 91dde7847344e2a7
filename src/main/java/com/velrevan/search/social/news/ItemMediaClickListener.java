/*
 * Runs the home action of the first entry in a news item's transaction-button list when its media
 * thumbnail is tapped, then logs an analytics event. ItemMediaLoadListener creates it once the
 * thumbnail bitmap has loaded, and it reads the activity and item from that listener.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class ItemMediaClickListener implements View.OnClickListener {
    final ItemMediaLoadListener loadListener;

    ItemMediaClickListener(ItemMediaLoadListener itemMediaLoadListener) {
        this.loadListener = itemMediaLoadListener;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(this.loadListener.activity, this.loadListener.newsItem.getTxnButtonDataList().get(0));
        try {
            // Missing or blank button text is logged under the fixed label "Stock". Otherwise the
            // text itself is the label. A failure here is swallowed, and the action above has
            // already run.
            if (this.loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt() == null || this.loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() <= 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, this.loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt());
            }
        } catch (Exception e) {
        }
    }
}
