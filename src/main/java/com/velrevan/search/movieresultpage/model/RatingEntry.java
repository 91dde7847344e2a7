package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One rating entry of MovieRatings.showtimes; it travels inside its Parcel.
 */
public class RatingEntry implements Serializable {
}
