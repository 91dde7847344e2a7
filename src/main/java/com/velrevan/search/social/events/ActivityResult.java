/*
 * Bundles a feed item, an int request code and an Android Intent into one object. All three are
 * set once in the constructor, and there are no setters, so holders can only read them.
 */
package com.velrevan.search.social.events;

import android.content.Intent;

import com.velrevan.search.model.FeedItem;

public class ActivityResult {

    private FeedItem source;
    private Intent intent;
    private int requestCode;

    /**
     * The arguments come in the order source, request code, intent, which is not the field order.
     */
    public ActivityResult(FeedItem source, int requestCode, Intent intent) {
        this.source = source;
        this.requestCode = requestCode;
        this.intent = intent;
    }

    public FeedItem getSource() {
        return source;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
