package com.velrevan.search.social.events;

/**
 * Posted when a post is saved: the post's review id, the saved id that the server returns and the
 * saved status ("1").
 */
public class ActionStatusEvent {

    private final String reviewId;
    private final String savedId;
    private final String status;

    public ActionStatusEvent(String reviewId, String savedId, String status) {
        this.reviewId = reviewId;
        this.savedId = savedId;
        this.status = status;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getDocId() {
        return reviewId;
    }

    public String getSavedId() {
        return savedId;
    }

    public String getSavedInfo() {
        return savedId;
    }

    public String getReaction() {
        return savedId;
    }

    public String getStatus() {
        return status;
    }

    public String getSavedStatus() {
        return status;
    }
}
