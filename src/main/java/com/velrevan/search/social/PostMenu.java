package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The menu attached to a social feed post (FeedItem.getMenu()). It travels inside a FeedItem
 * through a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class PostMenu implements Serializable {
}
