package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.model.FeedItem;

/**
 * Told when the user shares inside the app from the share sheet ({@link ShareTargetAdapter}):
 * either a post by its id and type, or a whole feed item; the view is the one the sheet was opened
 * from. Screens name these two hooks in many ways, so each name is declared here with an empty
 * default and a screen overrides the one it uses; {@link #onShareRevision} and
 * {@link #onShareFeedItem} reach it.
 */
public interface SocialCallback {

    /** A post (review, news story, video ...) is shared by its id and type. */
    default void onShareRevision(String revId, String type, View view) {
        shareReview(revId, type, view);
        shareNews(revId, type, view);
        shareNewsPost(revId, type, view);
        sharePost(revId, type, view);
        onShare(revId, type, view);
        onShareNews(revId, type, view);
        onShareClick(revId, type, view);
        onShareClicked(revId, type, view);
        onShareRequested(revId, type, view);
        openSocialShare(revId, type, view);
        onViewAction(revId, type, view);
        onLinkClicked(revId, type, view);
        onTextClick(revId, type, view);
        onChildClick(revId, type, view);
        onProfileClick(revId, type, view);
        onBoothClicked(revId, type, view);
        onItemClicked(revId, type, view);
        shareRequest(revId, type, view);
    }

    /** A feed item is shared whole. */
    default void onShareFeedItem(FeedItem item, View view) {
        onShareClick(item, view);
        onShareClicked(item, view);
        onShareRequest(item, view);
        onShareRequested(item, view);
        sharePost(item, view);
        onItemAction(item, view);
        onItemView(item, view);
        onItemViewClick(item, view);
        onViewBound(item, view);
        onViewHolderClick(item, view);
        onFeedItemClick(item, view);
        onFeedItemClicked(item, view);
        onSocialItemAction(item, view);
        onItemLongClick(item, view);
    }

    default void shareReview(String revId, String type, View view) {
    }

    default void shareNews(String revId, String type, View view) {
    }

    default void shareNewsPost(String revId, String type, View view) {
    }

    default void sharePost(String revId, String type, View view) {
    }

    default void onShare(String revId, String type, View view) {
    }

    default void onShareNews(String revId, String type, View view) {
    }

    default void onShareClick(String revId, String type, View view) {
    }

    default void onShareClicked(String revId, String type, View view) {
    }

    default void onShareRequested(String revId, String type, View view) {
    }

    default void openSocialShare(String revId, String type, View view) {
    }

    default void onViewAction(String revId, String type, View view) {
    }

    default void onLinkClicked(String revId, String type, View view) {
    }

    default void onTextClick(String revId, String type, View view) {
    }

    default void onChildClick(String revId, String type, View view) {
    }

    default void onProfileClick(String revId, String type, View view) {
    }

    default void onBoothClicked(String revId, String type, View view) {
    }

    default void onItemClicked(String revId, String type, View view) {
    }

    default void onShareClick(FeedItem item, View view) {
    }

    default void onShareClicked(FeedItem item, View view) {
    }

    default void onShareRequest(FeedItem item, View view) {
    }

    default void onShareRequested(FeedItem item, View view) {
    }

    default void sharePost(FeedItem item, View view) {
    }

    default void onItemAction(FeedItem item, View view) {
    }

    default void onItemView(FeedItem item, View view) {
    }

    default void onItemViewClick(FeedItem item, View view) {
    }

    default void onViewBound(FeedItem item, View view) {
    }

    default void onViewHolderClick(FeedItem item, View view) {
    }

    default void onFeedItemClick(FeedItem item, View view) {
    }

    default void onFeedItemClicked(FeedItem item, View view) {
    }

    default void shareRequest(String revId, String type, View view) {
    }

    default void onSocialItemAction(FeedItem item, View view) {
    }

    default void onItemLongClick(FeedItem item, View view) {
    }
}
