package com.velrevan.search.movieresultpage.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of a movie's artists (MovieDetails.artistInfo); it travels inside its Parcel. title is
 * the "artist_info" key the group came from, such as "Cast" or "Crew".
 */
public class ArtistGroup implements Serializable {

    private String title;
    private List<Artist> artists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }
}
