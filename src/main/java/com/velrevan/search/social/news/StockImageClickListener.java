/*
 * Handles taps on the card's action image when it was loaded from the item's single button data.
 * It runs HomepageHelper.handleHomeAction for that data, then logs an analytics event under the
 * coverage screen name with its button text, or "Stock" when that text is blank. Activity and item
 * come from the StockImageLoadListener that created it.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class StockImageClickListener implements View.OnClickListener {

    StockImageClickListener(StockImageLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(parent.activity, parent.newsItem.getTxnButtonData());
        try {
            if (parent.newsItem.getTxnButtonData().getTxnBtnTxt() != null && parent.newsItem.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, parent.newsItem.getTxnButtonData().getTxnBtnTxt());
            }
            else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");
            }
        }
        catch (Exception exception) {
        }
    }

    final StockImageLoadListener parent;
}
