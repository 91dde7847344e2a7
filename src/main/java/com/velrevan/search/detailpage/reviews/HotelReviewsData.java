/*
 * Groups a details page's rating tags and hotel reviews into one Serializable object. Both lists
 * are null until their setters run, so readers must handle null.
 */
package com.velrevan.search.detailpage.reviews;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelReviewsData implements Serializable {

    private ArrayList<ReviewTag> ratings = null;
    private ArrayList<HotelReview> reviews = null;


    public ArrayList<ReviewTag> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<ReviewTag> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<HotelReview> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<HotelReview> reviews) {
        this.reviews = reviews;
    }
}
