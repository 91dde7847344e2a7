/*
 * Glide load listener for one offer's banner image that makes the image tappable only after it
 * loads, so a failed load leaves no click handler; the click listener reads this object's offer
 * and adapter.
 */
package com.velrevan.search.Bus;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class OfferImageLoadListener implements RequestListener<String, GlideDrawable> {
    final Offer offer;
    final BusActivity.BannerViewHolder holder;
    final BusActivity.OfferAdapter adapter;

    OfferImageLoadListener(BusActivity.OfferAdapter adapter, BusActivity.BannerViewHolder viewHolder, Offer offer) {
        super();
        this.adapter = adapter;
        holder = viewHolder;
        this.offer = offer;
    }

    @Override
    public boolean onException(Exception exception, String URI, Target<GlideDrawable> target, boolean paramBoolean) {
        // Returning false lets Glide apply its own error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable,String str,Target<GlideDrawable> invoke,boolean stop, boolean isFromCache) {
        try {
            holder.image.setOnClickListener(new OfferImageClickListener(this));

        } catch (Exception ex) {


        }
         // Returning false lets Glide still set the image into its target.
         return false;
    }
}
