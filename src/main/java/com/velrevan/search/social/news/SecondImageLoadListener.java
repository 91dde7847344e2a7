/*
 * Glide bitmap listener for the thumbnail built from the first entry of the item's button list;
 * once the bitmap arrives it makes the thumbnail tappable by attaching a SecondImageClickListener.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SecondImageLoadListener implements RequestListener<String, Bitmap> {

    /**
     * The holder whose thumbnail view receives the click handler.
     */
    final NewsViewHolder2 viewHolder;
    final Activity activity;
    final NewsItem2 item;

    SecondImageLoadListener(NewsViewHolder2 viewHolder, Activity activity, NewsItem2 item) {
        this.viewHolder = viewHolder;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            // Passes this object on, so the click handler reads the activity and item captured at
            // bind time.
            viewHolder.thumbnail.setOnClickListener(new SecondImageClickListener(SecondImageLoadListener.this));
        } catch (Exception e) {

        }
        // Returning false lets Glide place the bitmap into the target itself.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean b) {
        // Returning false leaves failure handling to Glide, and no click handler is attached here.
        return false;
    }
}
