/*
 * Click listener that holds a FeedAdapter, a FeedItem and a VideoViewHolder; each click wraps the
 * listener in a new OpenItemRunnable and runs it through the adapter activity's runOnUiThread, and
 * the runnable reads these final fields.
 */
package com.velrevan.search.tabsearch.video;

import android.view.View;

import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.video.VideoViewHolder;

class TabItemClickListener implements View.OnClickListener {
    final FeedAdapter feedAdapter;
    final FeedItem item;
    final VideoViewHolder holder;

    TabItemClickListener(FeedAdapter feedAdapter, FeedItem item, VideoViewHolder videoViewHolder) {
        this.feedAdapter = feedAdapter;
        this.item = item;
        this.holder = videoViewHolder;
    }

    @Override
    public void onClick(View v) {
        feedAdapter.activity.runOnUiThread(new OpenItemRunnable(this));
    }


}
