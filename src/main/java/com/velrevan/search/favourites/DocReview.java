/*
 * Review data that Gson fills from the JSON keys rating, docid, logo and web_review. The class
 * declares no accessors, so toString is its only method that reads these fields.
 */
package com.velrevan.search.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocReview {


    @SerializedName("rating")

    @Expose
    private String rating;

    @SerializedName("docid")

    @Expose
    private String docid;

    @SerializedName("logo")

    @Expose
    private String logo;

    /**
     * The field name differs from its JSON key, so the annotation is what binds them.
     */
    @SerializedName("web_review")

    @Expose
    private String webReview;


    @Override
    public String toString() {
        return "ClassPojo [docid = " + docid + ", logo = " + logo + ", rating = " + rating + ", web_review = " + webReview + "]";
    }
}
