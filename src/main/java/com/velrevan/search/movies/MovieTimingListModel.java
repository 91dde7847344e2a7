package com.velrevan.search.movies;

/**
 * One cinema row of the movie timing list in Movieresultpgsliderfragment, filled from one entry
 * of the results array; rawJson keeps the whole entry for the detail page.
 */
public class MovieTimingListModel {

    public String rawJson;
    public String name;
    public String city;
    public String area;
    public String address;
    public String docId;
    public String showTimes;
    public String movieSchedule;
    public String bookMovie;
    public boolean isFandango;
    public String fandango;
    public String landingUrl;
    public String bookingSource;
    public String detailPage;
    public String verified;
    public String paidStatus;
    public String compRating;
    public String totalReviews;
    public String distance;
    public String contactNumber;
}
