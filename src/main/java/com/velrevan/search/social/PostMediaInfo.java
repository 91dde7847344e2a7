package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The media of a social feed post and its counts (FeedItem.getMediaInfo()). It travels inside a
 * FeedItem through a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class PostMediaInfo implements Serializable {
}
