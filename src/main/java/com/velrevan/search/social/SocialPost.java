package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The details of a social feed post (FeedItem.getDetails()). It travels inside a FeedItem through
 * a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class SocialPost implements Serializable {
}
