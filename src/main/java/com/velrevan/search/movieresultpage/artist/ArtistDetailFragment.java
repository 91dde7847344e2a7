package com.velrevan.search.movieresultpage.artist;

/**
 * The artist page ("artistdetail") that links and search tags open: ArtistDetailsFragment, which
 * reads the "artist_id" argument they send.
 */
public class ArtistDetailFragment extends ArtistDetailsFragment {
}
