package com.velrevan.search.movieresultpage.model;

/**
 * One artist of a movie's cast or crew group, parsed by Gson from an "artist_info" array entry;
 * the fields and keys are ArtistInfo's.
 */
public class Artist extends ArtistInfo {

    public String getArtistImage() {
        return getArtistImageUrl();
    }
}
