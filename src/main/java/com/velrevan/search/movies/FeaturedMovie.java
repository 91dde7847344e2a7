package com.velrevan.search.movies;

import java.io.Serializable;

/**
 * One featured movie of the movie result data; it travels inside its Parcel.
 */
public class FeaturedMovie implements Serializable {
}
