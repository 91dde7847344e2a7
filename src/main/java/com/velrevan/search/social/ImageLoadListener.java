package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.model.FeedItem;

/**
 * Attaches the tap route only once Glide delivers the bitmap, so a failed load leaves the image
 * without a click listener. The holder must be a SocialResultViewHolder or the cast throws.
 */
class ImageLoadListener implements RequestListener<String, Bitmap> {
    final SocialCardBinder binder;
    final SocialItemViewHolder holder;
    final FeedItem item;
    final Activity activity;
    final int position;

    ImageLoadListener(SocialCardBinder binder, SocialItemViewHolder holder, FeedItem item, Activity activity, int position) {
        this.binder = binder;
        this.holder = holder;
        this.item = item;
        this.activity = activity;
        this.position = position;
    }


    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

        // Returning false lets Glide update the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ((SocialResultViewHolder) holder).playImage.setOnClickListener(new ImageClickListener(this));
        return false;
    }
}
