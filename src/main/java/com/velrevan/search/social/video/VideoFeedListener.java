package com.velrevan.search.social.video;

import android.graphics.Point;
import android.view.View;

import com.velrevan.search.model.FeedItem;

import java.util.HashMap;

/**
 * The video feed's host as its rows reach it: shares, reactions, post actions and the feed's
 * filters, search and refresh.
 */
public interface VideoFeedListener {

    void onSocialShareClicked(String reviewId, String shareType, View v);

    void onEmojiSelected(VideoViewHolder item, int position, FeedItem socialFeedItem, int emo);

    void onShareEmojiSelected(VideoViewHolder item, FeedItem socialFeedItem, int emo, int position);

    void onReactionPopup(VideoViewHolder item, int position, Point point);

    void onPlayerAction(int actionType, int position, boolean isShareOwner, int sharePos);

    HashMap<String, String> getFilter();

    void onRefreshRequested();

    void onQuerySubmitted(String query);

    void onItemRemoved(int position);

    void onDialogDismissed();
}
