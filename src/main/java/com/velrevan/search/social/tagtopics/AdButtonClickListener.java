/*
 * Handles a tap on a single-button ad image by running the item's first txn button action through
 * HomepageHelper. It then logs an "ad" button event named after the item title, but only when the
 * item's dpText is non-blank.
 */
package com.velrevan.search.social.tagtopics;

import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

class AdButtonClickListener implements View.OnClickListener {
    final AdImageLoadListener loadListener;

    AdButtonClickListener(AdImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View v) {
        // get(0) relies on a non-empty button list, which holds because this handler is only
        // created for single-button image ads.
        HomepageHelper.handleHomeAction(loadListener.activity, loadListener.item.getTxnButtonDataList().get(0));
        try {
            if(loadListener.item.getDpText() != null && loadListener.item.getDpText().trim().length() > 0) {
                AnalyticsTracker.getInstance().trackEvent("ad", "button_" + loadListener.item.getTitle());
            }
        }catch (Exception ww){
        }
    }
}
