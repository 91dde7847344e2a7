package com.velrevan.search.social.events;

import android.content.Intent;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a post changes on its comment page (shared, reacted, commented): the post, the result
 * type and the result intent.
 */
public class SocialShare {

    private final FeedItem feedItem;
    private final int requestCode;
    private final Intent intent;

    public SocialShare(FeedItem feedItem, int requestCode, Intent intent) {
        this.feedItem = feedItem;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public FeedItem getPost() {
        return feedItem;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
