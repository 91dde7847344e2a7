package com.velrevan.search.detailpage.gl;

import com.velrevan.search.detailpage.ResultDetails;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Movie show details of a detail page result, held by ResultsBean: where tickets are booked, whether
 * the shows are for the same day, whether the movie can be booked, and one ResultDetails per show
 * timing entry.
 */
public class MovieDetailsModel implements Serializable {
    private String movieBookingSrc;
    private String bookSrcId;
    private boolean sameDate;
    private boolean bookMovie;
    private ArrayList<ResultDetails> showTimings = new ArrayList<>();

    public String getMovieBookingSrc() {
        return movieBookingSrc;
    }

    public void setMovieBookingSrc(String movieBookingSrc) {
        this.movieBookingSrc = movieBookingSrc;
    }

    public String getBookSrcId() {
        return bookSrcId;
    }

    public void setBookSrcId(String bookSrcId) {
        this.bookSrcId = bookSrcId;
    }

    public boolean isSameDate() {
        return sameDate;
    }

    public void setSameDate(boolean sameDate) {
        this.sameDate = sameDate;
    }

    public boolean isBookMovie() {
        return bookMovie;
    }

    public void setBookMovie(boolean bookMovie) {
        this.bookMovie = bookMovie;
    }

    public ArrayList<ResultDetails> getShowTimings() {
        return showTimings;
    }

    public void setShowTimings(ArrayList<ResultDetails> showTimings) {
        this.showTimings = showTimings;
    }

    /** The show timing entries, one row each in the timings list. */
    public ArrayList<ResultDetails> getmMovieTimingList() {
        return showTimings;
    }

    /** How many show timing entries there are. */
    public int getCount() {
        return showTimings.size();
    }
}
