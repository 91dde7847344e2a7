package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.movieresultpage.model.ColorText;

/**
 * Status of an offer's details, held by OfferDetail as parsed: the show's capacity label (text
 * and colour), as ColorText is for ShowTime.
 */
public class MovieStatus extends ColorText {
}
