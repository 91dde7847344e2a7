package com.velrevan.search.movieresultpage.artist;

import java.io.Serializable;

/**
 * An artist's video link (ArtistInfo.youtube); it travels inside its Parcel.
 */
public class ArtistMedia implements Serializable {
}
