package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * One critic's rating of MovieRatings.criticsRatings; it travels inside its Parcel.
 */
public class Review implements Serializable {
}
