package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The menu attached to a social feed post (FeedItem.getMenu()). It travels inside a FeedItem
 * through a Parcel (writeValue) and through Java serialization, so it is Serializable.
 */
public class PostMenu implements Serializable {
    private String name;
    private String imageUrl;
    private String socialId;
    private String uniqueId;
    private String linkUrl;
    private String linkTitle;
    private String linkDescription;
    private String timestamp;
    private String badge;
    private String badgeText;
    private String subText;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCountText() {
        return timestamp;
    }

    public String getBadge() {
        return badge;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getSubText() {
        return subText;
    }

    private boolean shouldPlay;
    private boolean forceFullscreen;

    public String getUserName() {
        return name;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    /** Playback options of the post's video, set from the player's options menu. */
    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public void setForceFullscreen(boolean forceFullscreen) {
        this.forceFullscreen = forceFullscreen;
    }
}
