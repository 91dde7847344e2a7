package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.movieresultpage.model.Studio;

/**
 * One option of an offer's details, held in OfferDetail's option list: a booking aggregator of a
 * show (name, logo, url), as Studio is for ShowTime.
 */
public class MovieItem extends Studio {

    /** The names the detail page's booking list reads: the aggregator's name, logo and page. */
    public String getTitle() {
        return getName();
    }

    public String getImageUrl() {
        return getLogo();
    }

    public String getLink() {
        return getUrl();
    }
}
