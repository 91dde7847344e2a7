/*
 * Exposes getFeeds, whose return type is a list of image items.
 */
package com.velrevan.search.social.events;

import com.velrevan.search.model.ImageItem;

import java.util.ArrayList;

public class FeedSource {

    public ArrayList<ImageItem> getFeeds() {
        throw null;
    }

}
