/*
 * Click handler for a feed row. It captures the item and its position when built and, on a click,
 * posts an OpenVideoRunnable to the activity's UI thread to open that video.
 */
package com.velrevan.search.social.video;

import android.view.View;

import com.velrevan.search.model.FeedItem;

class VideoItemClickListener implements android.view.View.OnClickListener {
    final SocialVideoAdapter owner;
    final FeedItem feedItem;
    final int position;

    VideoItemClickListener(SocialVideoAdapter ownerRef, FeedItem item, int index) {
        this.owner = ownerRef;
        this.feedItem = item;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.runOnUiThread(new OpenVideoRunnable(this));
    }
}
