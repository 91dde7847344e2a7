/*
 * Glide listener for the bitmap request that fills the media thumbnail from the item's single
 * transaction button. When the bitmap arrives it attaches a StockMediaClickListener, so the
 * thumbnail is clickable only after an image is shown. Returning false in both callbacks leaves
 * Glide to place the image or error drawable itself.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class StockMediaLoadListener implements RequestListener<String, Bitmap> {
    final NewsItemViewHolder holder;
    final Activity activity;
    final NewsItem2 newsItem;

    StockMediaLoadListener(NewsItemViewHolder newsItemViewHolder, Activity activity2, NewsItem2 newsItem2) {
        this.holder = newsItemViewHolder;
        this.activity = activity2;
        this.newsItem = newsItem2;
    }

    @Override
    public boolean onException(Exception exc, String str, Target<Bitmap> target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String str, Target<Bitmap> target, boolean z, boolean z2) {
        try {
            this.holder.mediaThumb.setOnClickListener(new StockMediaClickListener(this));
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
