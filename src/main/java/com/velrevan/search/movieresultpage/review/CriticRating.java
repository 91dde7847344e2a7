package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.movieresultpage.model.SiteReview;

/**
 * One critic's rating of a movie, parsed by Gson from an entry of the reviews reply's
 * criticRatings data, as the movie page's reviews tab reads it into SiteReview.
 */
public class CriticRating extends SiteReview {
}
