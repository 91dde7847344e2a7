package com.velrevan.search.movieresultpage.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a movie's format options (for example "3D"), parsed by Gson from the format-options
 * reply's results, with the movie's entries in that group.
 */
public class ShowDateGroup implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("data")
    @Expose
    private List<ShowTimeEntry> entries;

    public String getTitle() {
        return title;
    }

    public List<ShowTimeEntry> getEntries() {
        return entries;
    }
}
