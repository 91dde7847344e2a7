package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;

/**
 * A group of a movie's artists (MovieDetails.artistInfo); it travels inside its Parcel.
 */
public class ArtistGroup implements Serializable {
}
