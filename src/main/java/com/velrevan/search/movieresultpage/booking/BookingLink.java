package com.velrevan.search.movieresultpage.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;

import java.io.Serializable;

/**
 * One booking link (show timing) of a result listing, held in ResultPageModel's booking links:
 * the show time, the booking page it opens and the colours its chip is drawn in.
 */
public class BookingLink implements Serializable {

    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("style")
    @Expose
    private ThemeColors style;

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public ThemeColors getStyle() {
        return style;
    }
}
