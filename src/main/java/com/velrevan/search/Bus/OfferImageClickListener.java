/*
 * Opens an offer's link when its loaded banner image is tapped, reaching the offer and host
 * activity through the load listener that attached it.
 */
package com.velrevan.search.Bus;

import android.view.View;

import com.velrevan.search.homepage.HomepageHelper;

class OfferImageClickListener implements View.OnClickListener {
    final OfferImageLoadListener loadListener;

    OfferImageClickListener(OfferImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View view) {
        // A null, empty or whitespace-only URL makes the tap do nothing.
        if (loadListener.offer.getUrl() != null && loadListener.offer.getUrl().trim().length() > 0) {
            HomepageHelper.openUrl(this.loadListener.adapter.getHostActivity(), this.loadListener.offer.getUrl(), "");
        }
    }
}
