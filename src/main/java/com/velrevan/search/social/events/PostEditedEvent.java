package com.velrevan.search.social.events;

import android.content.Intent;

import com.velrevan.search.model.FeedItem;

/**
 * Posted when a post was edited: the post, the type of the edit and the result intent.
 */
public class PostEditedEvent {

    private final FeedItem item;
    private final int type;
    private final Intent intent;

    public PostEditedEvent(FeedItem item, int type, Intent intent) {
        this.item = item;
        this.type = type;
        this.intent = intent;
    }

    public FeedItem getItem() {
        return item;
    }

    public int getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }
}
