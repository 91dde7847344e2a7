package com.velrevan.search.social.savedposts;

import java.io.Serializable;

/**
 * The "data" object of a saved post (SocialFeedItem). It is carried through a Parcel with
 * writeValue/readValue, so it is Serializable.
 */
public class FilterItem implements Serializable {
}
