/*
 * Glide listener that makes a card's thumbnailView tappable only after its bitmap has loaded, by
 * attaching a ThumbnailClickAction that reads this object's binder, item, activity and position.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.model.FeedItem;

class ThumbnailClickBinder implements RequestListener<String, Bitmap> {

    final SocialCardBinder binder;
    final SocialImageViewHolder holder;
    final FeedItem item;
    final Activity activity;
    final int position;

    ThumbnailClickBinder(SocialCardBinder binder, SocialImageViewHolder holder, FeedItem item, Activity activity, int position) {
        this.binder = binder;
        this.holder = holder;
        this.item = item;
        this.activity = activity;
        this.position = position;
    }

    /**
     * When the load fails, the thumbnail gets no click listener, and false leaves error handling
     * to Glide.
     */
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide still put the bitmap into the target after the listener is
     * attached.
     */
    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.holder.thumbnailView.setOnClickListener(new ThumbnailClickAction(this));
        return false;
    }
}
