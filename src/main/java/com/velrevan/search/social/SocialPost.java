package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The details of a social feed post (FeedItem.getDetails()). It travels inside a FeedItem through
 * a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class SocialPost implements Serializable {
    private String name;
    private String imageUrl;
    private String socialId;
    private long count;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getUserId() {
        return socialId;
    }

    public long getCount() {
        return count;
    }

    public long getTotal() {
        return count;
    }

    public String getUniqueId() {
        return socialId;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }
}
