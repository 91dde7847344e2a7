/*
 * Handles taps on the card's action image when it was loaded from the first entry of the item's
 * button list. It runs HomepageHelper.handleHomeAction for that entry, then logs an analytics
 * event under the coverage screen name with the entry's button text, or "Stock" when that text is
 * blank. Activity and item come from the SecondaryImageLoadListener that created it; the action
 * runs outside the try, so only the logging is guarded.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class SecondaryImageClickListener implements View.OnClickListener {

    SecondaryImageClickListener(SecondaryImageLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(parent.activity, parent.newsItem.getTxnButtonDataList().get(0));
        try {
            if (parent.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && parent.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, parent.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt());
            }
            else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");
            }
        }
        catch (Exception exception) {
        }
    }

    final SecondaryImageLoadListener parent;
}
