package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One site's review of MovieRatings' item list; it travels inside its Parcel. Parsed by Gson from
 * an entry of the reviews reply's criticRatings data: the critic's name and photo, the rating, the
 * review text, the site it appeared on and its link.
 */
public class SiteReview implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("share_url")
    @Expose
    private String shareUrl;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getSite() {
        return site;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
