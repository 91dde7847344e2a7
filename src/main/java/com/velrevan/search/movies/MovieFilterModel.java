package com.velrevan.search.movies;

/**
 * One row of the movie filter page's list (MovieFilterPage), filled field by field from a result
 * of the movie search response: the movie (or category) names and ids, its ratings and the
 * friends' ratings, and the flags that pick what a tap opens.
 */
public class MovieFilterModel {

    public String categoryDisplay;
    public String category;
    public String catId;
    public String nid;
    public String vid;
    public String level;
    public String hasFilter;
    public String isMovie;
    public String genre;
    public String shareRating;
    public String userRating;
    public String jdRating;
    public String myRating;
    public String friendRatingCount;
    public String firstFriendName;
    public String firstFriendStar;
    public String firstFriendMobile;
    public String secondFriendName;
    public String secondFriendStar;
    public String secondFriendMobile;
    public String url;
    public String thumbnail;
    public int asFlag;
    public int enFlag;
    public int enid;
}
