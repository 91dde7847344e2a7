package com.velrevan.search.social.video;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.tabsearch.video.FeedAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The video feed of the social video pages (SocialVideoFragment, the feed's VideoFeedFragment): the
 * videos tab's FeedAdapter, built in these pages' form and called under their names. The page's
 * tab (a GeneralTabModel or TopicCategory), whether the first page came from the cache, and the
 * language are taken in the callers' form; the rows don't read them.
 */
public class SocialVideoFeedAdapter extends FeedAdapter {

    final Activity activity;
    /** The page's share and row callbacks, which the share sheet reports to. */
    final SocialCallback feedSession;
    /** The rows' one pending task (hiding or showing the play button), posted on uiHandler. */
    Runnable pendingRunnable;
    final Handler uiHandler = handler;

    public SocialVideoFeedAdapter(Activity activity, ArrayList<FeedItem> items, SocialCallback callback,
                                  VideoPageHost page, Serializable tab, Container container,
                                  VideoActionListener actionListener, boolean fromCache, String language) {
        super(activity, items, callback, page, container, actionListener);
        this.activity = activity;
        this.feedSession = callback;
    }

    public void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            uiHandler.removeCallbacks(pendingRunnable);
        }
        cancelPendingHide();
    }

    /** Whether the footer may ask for the next page. */
    public void setLoadOk(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /** Shows or hides the loading row at the end of the list. */
    public void setHasHeader(boolean hasFooter) {
        setHasFooter(hasFooter);
    }

    public void requestCarouselVideos(String categoryHash) {
        reloadCarousels(categoryHash);
    }

    /** Redraws a promoted row's follow button after a follow change. */
    public void refreshPromo(FeedItem item, View view, Activity activity) {
        bindFollowView(item, view, activity);
    }

    public void bindFollowRowFeed(FeedItem item, View view, Activity activity) {
        bindFollowView(item, view, activity);
    }

    /**
     * Redraws a row's like and save state after it changed elsewhere. The holder is the package's
     * VideoViewHolder, which FeedAdapter's own row class of that name hides here.
     */
    public void bindLikeState(Activity activity, com.velrevan.search.social.video.VideoViewHolder holder, FeedItem item) {
        bindSaveButton(activity, holder, item);
    }
}
