package com.velrevan.search.newfilterdesign;

/**
 * One row of the filter page's "results": a category with its ratings and the flags that decide
 * what a tap opens. FilterPageActivity fills the fields from the reply, empty text or 0 when a key
 * is missing.
 */
public class FilterModel {
    /** "Category" */
    public String category;
    /** "usrRatings" */
    public String userRatings;
    /** "jdRatings" */
    public String jdRatings;
    /** "movRating" */
    public String movieRating;
    /** "isMovie" */
    public String isMovie;
    /** "nid" */
    public String nid;
    /** "hasFilter": "1" opens the next filter level in place */
    public String hasFilter;
    /** "level" */
    public String level;
    /** "catId" */
    public String catId;
    /** "categoryDisplay" */
    public String categoryDisplay;
    /** "url" */
    public String url;
    /** "thumbnail" */
    public String thumbnail;
    /** "asflg" */
    public int asFlag;
    /** "enflg" */
    public int enFlag;
    /** "enid" */
    public int enId;
    /** "res_src", 1 when missing */
    public int resSrc;
    /** The row's next level is loading (its spinner shows). */
    public boolean loading;
}
