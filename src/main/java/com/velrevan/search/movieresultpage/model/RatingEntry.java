package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a movie page's top ratings (MovieRatings.showtimes, the reply's "top_ratings"),
 * shown as a card: the rater's image and name, the rating as displayed (for example "4.5/5") and
 * the page it links to. It travels inside its Parcel.
 */
public class RatingEntry implements Serializable {

    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("rating_display")
    @Expose
    private String ratingDisplay;
    @SerializedName("url")
    @Expose
    private String url;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getRatingDisplay() {
        return ratingDisplay;
    }

    public String getUrl() {
        return url;
    }
}
