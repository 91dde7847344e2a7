package com.velrevan.search.ondemandservice;

import java.io.Serializable;

/**
 * The "ratingbrkup" object of a rating card, kept on TabListData; it travels with it through Java
 * serialization.
 */
public class RatingBreakdown implements Serializable {
}
