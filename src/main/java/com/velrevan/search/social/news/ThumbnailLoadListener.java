/*
 * Glide listener for the action image built from the item's single txnButtonData. When the bitmap
 * is ready it gives the holder's mediaImage a ThumbnailClickListener, so taps work only after a
 * successful load. Both callbacks return false, leaving display of the result or error to Glide.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbnailLoadListener implements RequestListener<String, Bitmap> {

    final NewsViewHolder holder;
    final Activity activity;
    final NewsItem2 newsItem;

    ThumbnailLoadListener(NewsViewHolder holder, Activity activity, NewsItem2 newsItem) {
        this.holder = holder;
        this.activity = activity;
        this.newsItem = newsItem;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            holder.mediaImage.setOnClickListener(new ThumbnailClickListener(this));
        } catch (Exception ex) {
        }

        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

        return false;
    }
}
