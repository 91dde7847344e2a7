package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One site's review of MovieRatings' item list; it travels inside its Parcel.
 */
public class SiteReview implements Serializable {
}
