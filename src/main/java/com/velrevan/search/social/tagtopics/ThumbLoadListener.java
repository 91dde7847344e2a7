/*
 * Glide listener for the single-entry banner image in TagTopicVideoHolder.showRelated. When the
 * bitmap arrives it attaches an AdClickListener to the holder's adImage, so the banner becomes
 * clickable only after a successful load.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.social.news.NewsItem2;

class ThumbLoadListener implements RequestListener<String, Bitmap> {
    final TagTopicVideoHolder holder;
    final Activity activity;
    final NewsItem2 item;
    ThumbLoadListener(TagTopicVideoHolder holder1, Activity activity1, NewsItem2 item1) {
        this.holder = holder1;
        this.activity=activity1;
        this.item=item1;
    }

    /**
     * Returning false lets Glide handle the failure itself; no click listener is attached here.
     */
    @Override public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    // Banner image loaded: make it clickable
    @Override public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            // Passes this listener so AdClickListener reads the activity and item from it.
            holder.adImage.setOnClickListener(new AdClickListener(this));
        }catch (Exception e){}
        return false;
    }
}
