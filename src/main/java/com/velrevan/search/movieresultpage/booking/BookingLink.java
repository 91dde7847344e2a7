package com.velrevan.search.movieresultpage.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;

import com.velrevan.search.movieresultpage.review.MovieItem;

import java.io.Serializable;
import java.util.ArrayList;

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

    @SerializedName("schedule_id")
    @Expose
    private String scheduleId;
    /** Set for a show that opens an info sheet (a heading, a message and the aggregators) instead of booking. */
    @SerializedName("movie_info")
    @Expose
    private MovieInfo movieInfo;

    public String getScheduleId() {
        return scheduleId;
    }

    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    public String getHeading() {
        return movieInfo == null ? null : movieInfo.heading;
    }

    public String getMessage() {
        return movieInfo == null ? null : movieInfo.message;
    }

    public ArrayList<MovieItem> getItems() {
        return movieInfo == null || movieInfo.items == null ? new ArrayList<MovieItem>() : movieInfo.items;
    }

    public static class MovieInfo implements Serializable {
        @SerializedName("heading")
        @Expose
        private String heading;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("items")
        @Expose
        private ArrayList<MovieItem> items;
    }
}
