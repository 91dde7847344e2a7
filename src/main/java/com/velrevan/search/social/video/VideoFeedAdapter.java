package com.velrevan.search.social.video;

import android.app.Activity;
import android.view.View;

import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The video feed of the videos landing page: the same feed as {@link SocialVideoFeedAdapter},
 * called under that page's names.
 */
public class VideoFeedAdapter extends SocialVideoFeedAdapter {

    public VideoFeedAdapter(Activity activity, ArrayList<FeedItem> items, SocialCallback callback,
                            VideoPageHost page, Serializable tab, Container container,
                            VideoActionListener actionListener, boolean fromCache, String language) {
        super(activity, items, callback, page, tab, container, actionListener, fromCache, language);
    }

    /** Shows or hides the loading row at the end of the list. */
    public void enableFooter(boolean enabled) {
        setHasFooter(enabled);
    }

    /** Whether the footer may ask for the next page. */
    public void setLoadingFooter(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setCategoryHash(String categoryHash) {
        reloadCarousels(categoryHash);
    }

    /** Redraws a row's like and save state (the holder is the package's VideoViewHolder). */
    public void bindVideoHolder(Activity activity, com.velrevan.search.social.video.VideoViewHolder holder, FeedItem item) {
        bindSaveButton(activity, holder, item);
    }

    public void bindPromoView(FeedItem item, View view, Activity activity) {
        bindFollowView(item, view, activity);
    }

    public void updateVideoItem(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem item, int position) {
        bindReactions(holder, item, position);
    }
}
