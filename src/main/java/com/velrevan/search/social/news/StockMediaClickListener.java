/*
 * Runs the home action of a news item's single transaction button when its media thumbnail is
 * tapped, then logs an analytics event. StockMediaLoadListener creates it once the thumbnail
 * bitmap has loaded, and it reads the activity and item from that listener.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class StockMediaClickListener implements View.OnClickListener {
    final StockMediaLoadListener loadListener;

    StockMediaClickListener(StockMediaLoadListener stockMediaLoadListener) {
        this.loadListener = stockMediaLoadListener;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(this.loadListener.activity, this.loadListener.newsItem.getTxnButtonData());
        try {
            // Missing or blank button text is logged under the fixed label "Stock". Otherwise the
            // text itself is the label. A failure here is swallowed after the action has already
            // run.
            if (this.loadListener.newsItem.getTxnButtonData().getTxnBtnTxt() == null || this.loadListener.newsItem.getTxnButtonData().getTxnBtnTxt().trim().length() <= 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Stock");
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, this.loadListener.newsItem.getTxnButtonData().getTxnBtnTxt());
            }
        } catch (Exception e) {
        }
    }
}
