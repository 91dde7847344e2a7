package com.velrevan.search.newfilterdesign;

/**
 * One row of the filter page's "results": a category with its ratings and the flags that decide
 * what a tap opens. FilterPageActivity fills the fields from the reply, empty text or 0 when a key
 * is missing.
 */
public class FilterModel {
    /** "Category" */
    public String a;
    /** "usrRatings" */
    public String b;
    /** "jdRatings" */
    public String c;
    /** "movRating" */
    public String d;
    /** "isMovie" */
    public String e;
    /** "nid" */
    public String f;
    /** "hasFilter": "1" opens the next filter level in place */
    public String g;
    /** "level" */
    public String h;
    /** "catId" */
    public String i;
    /** "categoryDisplay" */
    public String j;
    /** "url" */
    public String k;
    /** "thumbnail" */
    public String l;
    /** "asflg" */
    public int m;
    /** "enflg" */
    public int n;
    /** "enid" */
    public int o;
    /** "res_src", 1 when missing */
    public int p;
    /** The row's next level is loading (its spinner shows). */
    public boolean q;
}
