/*
 * Click listener for a video feed row that keeps the adapter, the item and the holder, and on
 * click hands a ShareActionRunnable to the activity's runOnUiThread. Clicks already arrive on the
 * UI thread, so the share runs at once.
 */
package com.velrevan.search.social.video;

import android.view.View;

import com.velrevan.search.model.FeedItem;

class ShareClickListener implements View.OnClickListener {
    final SocialVideoFeedAdapter feedAdapter;
    final FeedItem item;
    final VideoViewHolder holder;

    ShareClickListener(SocialVideoFeedAdapter socialVideoFeedAdapter, FeedItem feedItem, VideoViewHolder videoViewHolder) {
        this.feedAdapter = socialVideoFeedAdapter;
        this.item = feedItem;
        this.holder = videoViewHolder;
    }

    @Override
    public void onClick(View view) {
        feedAdapter.activity.runOnUiThread(new ShareActionRunnable(this));
    }
}
