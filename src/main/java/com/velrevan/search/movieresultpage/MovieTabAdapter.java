package com.velrevan.search.movieresultpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velrevan.search.movieresultpage.showtimes.InfoTabFragment;
import com.velrevan.search.movieresultpage.showtimes.MovieReviewFragment;
import com.velrevan.search.movieresultpage.showtimes.ShowtimesTabFragment;

import org.json.JSONObject;

/**
 * The tabs of MovieResultPageFragment: MovieResultPagerAdapter's pages and arguments, with the
 * show times (page 0), reviews (page 1) and movie info (page 4) screens that take that page's
 * FilterAdapter model.
 */
public class MovieTabAdapter extends MovieResultPagerAdapter {

    public MovieTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The movie and search the pages are for (moviename, CITY, AREA, N_CATID, ...). */
    public void setShowtimeData(JSONObject showtimeData) {
        setMovieDetails(showtimeData);
    }

    @Override
    protected Fragment newPage(int position) {
        if (position == 0) {
            return new InfoTabFragment();
        } else if (position == 1) {
            return new MovieReviewFragment();
        } else if (position == 4) {
            return new ShowtimesTabFragment();
        }
        return super.newPage(position);
    }
}
