/*
 * Holds one review as seven plain string fields, rating included, each with a getter and a setter,
 * and is Serializable so instances can be passed in serialized form. Every field stays null until
 * its setter runs. Two further setters take a value and keep nothing, so those inputs never reach
 * a getter.
 */
package com.velrevan.search.ratingandreview;

import java.io.Serializable;

public class Review implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds while the field set stays the
     * same; renaming or retyping fields can still break reading older data.
     */
    private static final long serialVersionUID = 2242136566014837458L;

    public Review() {

    }

    private String date;
    private String comment;
    private String email;
    private String userName;
    private String mobile;
    private String rating;
    private String imageUrl;

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRating() {
        return rating;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /* The value is not stored */
    public void setReviewId(String reviewId) {
    }

    /* The review's act_time: read from the response, not stored */
    public void doNothing(String actTime) {
    }
}
