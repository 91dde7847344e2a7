/*
 * Glide listener for the action image drawn from the first entry of the item's button list. A
 * successful load attaches a SecondaryThumbnailClickListener to the holder's mediaImage, so the
 * image becomes tappable only once it shows; a failed load attaches nothing. Both callbacks return
 * false, so Glide displays the result or the error itself.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SecondaryThumbnailLoadListener implements RequestListener<String, Bitmap> {

    final NewsViewHolder holder;
    final Activity activity;
    final NewsItem2 newsItem;

    SecondaryThumbnailLoadListener(NewsViewHolder holder, Activity activity, NewsItem2 newsItem) {
        this.holder = holder;
        this.activity = activity;
        this.newsItem = newsItem;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            holder.mediaImage.setOnClickListener(new SecondaryThumbnailClickListener(this));
        } catch (Exception ex) {
        }

        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

        return false;
    }
}
