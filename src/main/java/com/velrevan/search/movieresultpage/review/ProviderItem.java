package com.velrevan.search.movieresultpage.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rating provider of a movie, parsed by Gson from the details reply's "top_ratings" array: its
 * name, logo, the movie's rating there and the provider's page for the movie.
 */
public class ProviderItem implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("logo")
    @Expose
    private String logoUrl;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }
}
