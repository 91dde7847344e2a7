package com.velrevan.search.detailpage.timeslots;

/**
 * Sticky event carrying the rating a user has just submitted for the listing; the detail page
 * shows it on its rate row.
 */
public class RatingSubmitEvent {
    private final float rating;

    public RatingSubmitEvent(float rating) {
        this.rating = rating;
    }

    public float getRating() {
        return rating;
    }
}
