/*
 * Glide bitmap listener for the single-button ad image in TagTopicViewHolder. When the bitmap is
 * ready, it attaches an AdButtonClickListener to the holder's ad image, so the image only becomes
 * clickable once it has loaded. The button data is read from the item captured here. Both
 * callbacks return false, which tells Glide to set the bitmap or error drawable on the target
 * itself.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.social.news.NewsItem2;

class AdImageLoadListener implements RequestListener<String, Bitmap> {
    final TagTopicViewHolder holder;
    final Activity activity;
    final NewsItem2 item;

    AdImageLoadListener(TagTopicViewHolder holder, Activity activity, NewsItem2 item) {
        this.holder = holder;
        this.activity = activity;
        this.item = item;
    }
    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            // Passes this listener along, so the click handler reads the same activity and item
            // that were captured at bind time.
            holder.adImage.setOnClickListener(new AdButtonClickListener(this));
        }catch (Exception ee){

        }
        return false;
    }
}
