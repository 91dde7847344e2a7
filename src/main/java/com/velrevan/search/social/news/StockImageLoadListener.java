/*
 * Glide bitmap listener for the action image drawn from the item's single button data. It keeps
 * the holder, activity and item so that, on success, it can give the holder's stockImageView a
 * StockImageClickListener that reads them back. Both callbacks return false, so Glide still
 * handles the target itself.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class StockImageLoadListener implements RequestListener<String, Bitmap> {

    StockImageLoadListener(NewsItemViewHolder2 holder, Activity activity, NewsItem2 newsItem) {
        this.holder = holder;
        this.activity = activity;
        this.newsItem = newsItem;
    }

    @Override
    public boolean onException(Exception exception, String s, Target<Bitmap> target, boolean flag) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean flag, boolean flag1) {
        try {
            // The click listener is attached only when onResourceReady runs.
            holder.stockImageView.setOnClickListener(new StockImageClickListener(this));
        }
        catch (Exception exception) {
        }
        return false;
    }

    final NewsItemViewHolder2 holder;
    final Activity activity;
    final NewsItem2 newsItem;
}
