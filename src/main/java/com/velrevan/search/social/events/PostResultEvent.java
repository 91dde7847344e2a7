package com.velrevan.search.social.events;

import com.velrevan.search.model.FeedItem;

/**
 * Posted with the result of a post action: the post id, the post and the request code.
 */
public class PostResultEvent {

    private final String postId;
    private final FeedItem feedItem;
    private final int requestCode;

    public PostResultEvent(String postId, FeedItem feedItem, int requestCode) {
        this.postId = postId;
        this.feedItem = feedItem;
        this.requestCode = requestCode;
    }

    public String getPostId() {
        return postId;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
