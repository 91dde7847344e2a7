/*
 * Handles taps on the action image when it came from the first entry of the item's button list: it
 * runs the home action for that entry, then logs an analytics event under the coverage screen
 * name, labelled with the button text or "Stock" when the text is blank. Only the logging sits
 * inside the try, so a failure in the action propagates while a logging failure is dropped.
 */
package com.velrevan.search.social.news;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.model.NewsImage;

class SecondaryThumbnailClickListener implements View.OnClickListener {

    final SecondaryThumbnailLoadListener loadListener;

    SecondaryThumbnailClickListener(SecondaryThumbnailLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {
        HomepageHelper.handleHomeAction(loadListener.activity, loadListener.newsItem.getTxnButtonDataList().get(0));
        try {
            if (loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, loadListener.newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt());
            } else {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.coverageScreenName, "Stock");

            }
        } catch (Exception ex) {
        }
    }
}
