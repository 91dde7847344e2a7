package com.velrevan.search.movieresultpage.review;

import java.io.Serializable;

/**
 * Status of an offer's details, held by OfferDetail as parsed.
 */
public class MovieStatus implements Serializable {
}
