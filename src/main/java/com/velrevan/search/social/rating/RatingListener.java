package com.velrevan.search.social.rating;

/**
 * Told when a rating has been submitted (DetailPageAdapter2.submitRating).
 */
public interface RatingListener {
    void onRatingSubmitted();
}
