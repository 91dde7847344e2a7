package com.velrevan.search.movieresultpage.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One format of a movie in a ShowDateGroup (for example a language): the movie's national
 * category id in that format and the format's name.
 */
public class ShowTimeEntry implements Serializable {

    @SerializedName("national_catid")
    @Expose
    private String nationalCatId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getNationalCatId() {
        return nationalCatId;
    }

    public String getName() {
        return name;
    }
}
