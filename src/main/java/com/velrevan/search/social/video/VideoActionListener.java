/*
 * Callback contract through which a video row reports clicks, long clicks and touches to its host.
 * Each call passes the row's holder along with item or playback data.
 */
package com.velrevan.search.social.video;

import android.graphics.Point;

import com.velrevan.search.model.FeedItem;

public interface VideoActionListener {
    void onItemClick(VideoViewHolder videoViewHolder, FeedItem item, int pos, int playBackPosition);

    void onItemLongClick(VideoViewHolder videoViewHolder, int playWhenReady, FeedItem item, int playbackPosition);

    void onItemTouch(VideoViewHolder videoViewHolder, int playWhenReady, Point durationSeek);
}
