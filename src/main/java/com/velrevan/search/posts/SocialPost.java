package com.velrevan.search.posts;

import com.velrevan.search.model.FeedItem;

/**
 * A social post of the image preview ("elements" of the preview reply, read by Gson): the feed
 * post model with its owner and page data, under the name the books screens use beside their own
 * FeedItem.
 */
public class SocialPost extends FeedItem {
}
