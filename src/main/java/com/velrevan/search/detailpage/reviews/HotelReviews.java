/*
 * Groups the ContactAction links and ReviewItem summaries for the review section; both lists start
 * null and the getters return the stored lists themselves.
 */
package com.velrevan.search.detailpage.reviews;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelReviews implements Serializable {

    private ArrayList<ContactAction> links;
    private ArrayList<ReviewItem> reviews;

    public ArrayList<ContactAction> getLinks() {
        return links;
    }

    public ArrayList<ReviewItem> getReviews() {
        return reviews;
    }

    public void setLinks(ArrayList<ContactAction> links) {
        this.links = links;
    }

    public void setReviews(ArrayList<ReviewItem> reviews) {
        this.reviews = reviews;
    }
}
