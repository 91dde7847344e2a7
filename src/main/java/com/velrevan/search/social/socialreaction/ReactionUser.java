package com.velrevan.search.social.socialreaction;

/**
 * A user who reacted to a post, as the reactions list shows them: name, picture, mobile and when
 * they reacted.
 */
public class ReactionUser {

    private long timestamp;
    private String name;
    private String imageUrl;
    private String mobile;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
