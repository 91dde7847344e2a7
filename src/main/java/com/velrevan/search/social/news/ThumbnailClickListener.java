/*
 * Handles taps on the action image built from the item's single txnButtonData: it runs the home
 * action for that entry, then logs an analytics event under the coverage screen name, using the
 * button text or "Stock" when the text is blank. A logging failure is swallowed, while a failure
 * in the action itself is not caught here.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

class ThumbnailClickListener implements View.OnClickListener {

    final ThumbnailLoadListener loadListener;

    ThumbnailClickListener(ThumbnailLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(loadListener.activity, loadListener.newsItem.getTxnButtonData());
        try {
            if (loadListener.newsItem.getTxnButtonData().getTxnBtnTxt() != null && loadListener.newsItem.getTxnButtonData().getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, loadListener.newsItem.getTxnButtonData().getTxnBtnTxt());
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");
            }
        } catch (Exception ex) {
        }
    }
}
