/*
 * Glide listener that makes a card's playImage tappable only after its bitmap has loaded, by
 * attaching a CardClickActionY that reads this object's binder, item, activity and position.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.model.FeedItem;

class CardClickBinderY implements RequestListener<String, Bitmap> {

    final SocialCardBinder binder;
    final SocialItemViewHolder holder;
    final FeedItem item;
    final Activity activity;
    final int position;

    CardClickBinderY(SocialCardBinder binder, SocialItemViewHolder holder, FeedItem item, Activity activity, int position) {
        this.binder = binder;
        this.holder = holder;
        this.item = item;
        this.activity = activity;
        this.position = position;
    }

    /**
     * When the load fails, no click listener is attached, and false leaves error handling to
     * Glide.
     */
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    /**
     * The holder must really be a SocialResultViewHolder, or the cast throws. Returning false lets
     * Glide still put the bitmap into its target.
     */
    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ((SocialResultViewHolder) this.holder).playImage.setOnClickListener(new CardClickActionY(this));
        return false;
    }
}
