package com.velrevan.search.social;

/**
 * A user who reacted to a post, as listed under the post's "next" entries ("liker"): the
 * post row with the reaction's emotion and the name shown for the user.
 */
public class Liker extends SocialPost {

    private String displayName;

    public void setReviewId(String reviewId) {
        setRevId(reviewId);
    }

    public void setEmotion(long emotion) {
        setEmoType(emotion);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setShortMobile(String mobile) {
        setPlainMobile(mobile);
    }
}
