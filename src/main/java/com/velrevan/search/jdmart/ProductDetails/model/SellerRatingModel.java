/*
 * Plain holder for seller rating values, filled only through setters and carried by Java
 * serialization. It has no Gson annotations and no Parcel support.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the class alters its computed stream
 * identifier.
 */
public class SellerRatingModel implements Serializable {

    /**
     * The two counts are primitives and read 0 until set, while the three string fields read null.
     */
    private int fcount;
    private String totalRating;
    private String compRating;
    private String ratingDesc;
    private long ratingFeedCount;

    public String getCompRating() {
        return compRating;
    }

    public int getFcount() {
        return fcount;
    }

    public String getRatingDesc() {
        return ratingDesc;
    }

    public long getRatingFeedCount() {
        return ratingFeedCount;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public void setCompRating(String compRating) {
        this.compRating = compRating;
    }

    public void setFcount(int fcount) {
        this.fcount = fcount;
    }

    public void setRatingDesc(String ratingDesc) {
        this.ratingDesc = ratingDesc;
    }

    public void setRatingFeedCount(long ratingFeedCount) {
        this.ratingFeedCount = ratingFeedCount;
    }

    public void setTotalRating(String totalRating) {
        this.totalRating = totalRating;
    }
}
