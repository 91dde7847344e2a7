package com.velrevan.search.social.events;

/**
 * Posted when the user rates a business: the rating, the review id and the opinion text.
 */
public class RatingEvent {

    private final String rating;
    private final String revId;
    private final String opinion;

    public RatingEvent(String rating, String revId, String opinion) {
        this.rating = rating;
        this.revId = revId;
        this.opinion = opinion;
    }

    public String getRating() {
        return rating;
    }

    public String getStarRating() {
        return rating;
    }

    public String getRevId() {
        return revId;
    }

    public String getReviewId() {
        return revId;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getReviewText() {
        return opinion;
    }
}
