package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.movieresultpage.model.MovieReview;

/**
 * One user's rating of a movie: an entry of the details reply's "ratings" and "fratings" arrays or
 * its "myrating" object (the fields of MovieReview), or the user's own new rating, whose star is
 * the review_rate the rating screen returns.
 */
public class RatingUpdate extends MovieReview {
}
