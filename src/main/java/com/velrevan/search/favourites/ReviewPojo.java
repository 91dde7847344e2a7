/*
 * Review data mapped from JSON by Gson (docid, logo, rating and web_review, all strings). The
 * class has no getters or setters, so Gson fills the fields by reflection and toString is the only
 * way they are read.
 */
package com.velrevan.search.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewPojo {
    @SerializedName("docid")
    @Expose
    private String docId;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("web_review")
    @Expose
    private String webReview;

    @Override
    public String toString()
    {
        return "ClassPojo [docid = "+docId+", logo = "+logo+", rating = "+rating+", web_review = "+webReview+"]";
    }
}
