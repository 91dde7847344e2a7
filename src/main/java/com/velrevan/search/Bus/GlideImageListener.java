/*
 * A Glide request listener for one offer banner. Once the image loads it makes the image
 * clickable, opening the offer's URL in the in-app web view through the adapter's host activity. A
 * failed load adds no click handler.
 */
package com.velrevan.search.Bus;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.homepage.HomepageUtils;

class GlideImageListener implements RequestListener<String, GlideDrawable> {

    final BusActivity.OfferAdapter adapter;
    final BusActivity.BannerViewHolder holder;
    final Offer offer;

    GlideImageListener(BusActivity.OfferAdapter adapter, BusActivity.BannerViewHolder holder, Offer offer) {
        this.adapter = adapter;
        this.holder = holder;
        this.offer = offer;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or missing URL leaves the tap without effect.
                    if (offer.getUrl() != null && offer.getUrl().trim().length() > 0) {
                        HomepageUtils.launchInternalWebview(adapter.getHostActivity(), offer.getUrl(),
                                "");
                    }
                }
            });
        } catch (Exception e) {
        }
        // Returning false lets Glide place the drawable in the view itself; both callbacks only
        // add behaviour and never take over the display.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
            isFirstResource) {

        return false;
    }
}
