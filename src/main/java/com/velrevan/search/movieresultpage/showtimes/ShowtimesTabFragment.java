package com.velrevan.search.movieresultpage.showtimes;

import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.tabs.MovieInfoFragment;

/**
 * The movie info tab of MovieResultPageFragment (page 4): MovieInfoFragment showing the movie
 * details of that page's model.
 */
public class ShowtimesTabFragment extends MovieInfoFragment {

    public void setMovieData(FilterAdapter data) {
        MovieRatings details = new MovieRatings();
        details.setMovieDetails(data.getMovieDetails());
        bindDetails(details);
    }
}
