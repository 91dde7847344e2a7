package com.velrevan.search.movieresultpage.review;

import java.io.Serializable;

/**
 * One option of an offer's details, held in OfferDetail's option list.
 */
public class MovieItem implements Serializable {
}
