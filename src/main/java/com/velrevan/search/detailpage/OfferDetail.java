/*
 * Serializable record of an offer's details, note, name, MovieStatus and a list of MovieItem
 * options.
 */
package com.velrevan.search.detailpage;

import com.velrevan.search.movieresultpage.review.MovieItem;
import com.velrevan.search.movieresultpage.review.MovieStatus;

import java.io.Serializable;
import java.util.List;

public class OfferDetail implements Serializable {

    /**
     * Fixed so stored or passed serialized copies still read back after compatible changes to the
     * class, rather than failing on a computed id mismatch.
     */
    private static final long serialVersionUID = -1545027247541987380L;

    private String details;

    private String note;

    private List<MovieItem> options;

    private String name;

    private MovieStatus status;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOptions(List<MovieItem> options) {
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MovieStatus getStatus() {
        return status;
    }

    public void setStatus(MovieStatus status) {
        this.status = status;
    }

    public void setBadge(String badge) {

    }

    public void setExtra(String extra) {

    }

    public void setTag(String tag) {

    }


}
