/*
 * Supplies the five tab pages of a movie result screen to a state-saving fragment pager.
 * setMovieDetails copies search and schedule fields out of a JSON object. getItem then creates
 * each page through newPage and passes those fields as arguments, recording the fragment so
 * getFragment can hand it back later. Titles and page count both come from one resource-backed
 * array, so that array and newPage must stay in the same order.
 */
package com.velrevan.search.movieresultpage;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.tabs.MovieInfoFragment;
import com.velrevan.search.movieresultpage.tabs.NewsImage;
import com.velrevan.search.movieresultpage.tabs.NativeBridge;
import com.velrevan.search.movieresultpage.tabs.MovieTopStoriesFragment;
import com.velrevan.search.movieresultpage.tabs.VideoListFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class MovieResultPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These fields stay null until setMovieDetails runs, and in that case the page arguments carry
     * nulls.
     */
    private String movieName, bookingDates, spCall, sType, city, area, catId, nCatId;
    /**
     * moviePop and comingDate start as empty strings and are sent only to the show-times page.
     */
    private String moviePop = "";
    private String comingDate = "";
    /**
     * Titles are read from the application's resources when the adapter is constructed, so
     * VectorApp must already have an instance at that point. The array order matches newPage: show
     * times, reviews, video, top stories, movie info.
     */
    private String[] pageTitles = {VectorApp.getInstance().getResources().getString(R.string.title_show_times), VectorApp.getInstance().getResources().getString(R.string.title_reviews), VectorApp.getInstance().getResources().getString(R.string.title_video), VectorApp.getInstance().getResources().getString(R.string.title_top_stories), VectorApp.getInstance().getResources().getString(R.string.title_movie_info)};
    /**
     * Holds the fragment most recently built for each position, keyed by its index.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap();

    public Fragment getFragment(int index) {
        return this.fragments.get(Integer.valueOf(index));
    }

    public MovieResultPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * optString gives "" for a missing key, so every field holds a non-null string after this
     * call, and moviePop becomes "" when movie_pop is absent.
     */
    public void setMovieDetails(JSONObject scheduleInfo) {
        this.movieName = scheduleInfo.optString("moviename");
        this.bookingDates = scheduleInfo.optString("bookingdates");
        this.city = scheduleInfo.optString("CITY");
        this.area = scheduleInfo.optString("AREA");
        this.catId = scheduleInfo.optString("CATID");
        this.nCatId = scheduleInfo.optString("N_CATID");
        this.spCall = scheduleInfo.optString("SPCALL");
        this.sType = scheduleInfo.optString("STYPE");
        if (scheduleInfo.optString("movie_pop") != null) {
            this.moviePop = scheduleInfo.optString("movie_pop");
        }
        this.comingDate = scheduleInfo.optString("comingdate");
    }

    /**
     * The page at a position: show times, reviews, videos, top stories, movie info. A movie page
     * with other tab screens overrides it; getItem gives every page its arguments.
     */
    protected Fragment newPage(int position) {
        // Any position above 3 falls through to the movie info page.
        if (position == 0) {
            return new NativeBridge();
        } else if (position == 1) {
            return new NewsImage();
        } else if (position == 2) {
            return new VideoListFragment();
        } else if (position == 3) {
            return new MovieTopStoriesFragment();
        }
        return new MovieInfoFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle;
        // Only the show-times page receives bookingdates, movie_pop and comingdate. Positions 1 to
        // 4 receive the same eight keys, with the movie name under both moviename and SEARCH.
        if (position == 0) {
            fragment = newPage(position);
            bundle = new Bundle();
            bundle.putString("moviename", this.movieName);
            bundle.putString("bookingdates", this.bookingDates);
            bundle.putString("SEARCH", this.movieName);
            bundle.putString("SPCALL", this.spCall);
            bundle.putString("STYPE", this.sType);
            bundle.putString("CITY", this.city);
            bundle.putString("AREA", this.area);
            bundle.putString("CATID", this.catId);
            bundle.putString("N_CATID", this.nCatId);
            bundle.putString("movie_pop", this.moviePop);
            bundle.putString("comingdate", this.comingDate);
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = newPage(position);
            bundle = new Bundle();
            bundle.putString("moviename", this.movieName);
            bundle.putString("SEARCH", this.movieName);
            bundle.putString("SPCALL", this.spCall);
            bundle.putString("STYPE", this.sType);
            bundle.putString("CITY", this.city);
            bundle.putString("AREA", this.area);
            bundle.putString("CATID", this.catId);
            bundle.putString("N_CATID", this.nCatId);
            fragment.setArguments(bundle);
        } else if (position == 4) {
            fragment = newPage(position);
            bundle = new Bundle();
            bundle.putString("moviename", this.movieName);
            bundle.putString("SEARCH", this.movieName);
            bundle.putString("SPCALL", this.spCall);
            bundle.putString("STYPE", this.sType);
            bundle.putString("CITY", this.city);
            bundle.putString("AREA", this.area);
            bundle.putString("CATID", this.catId);
            bundle.putString("N_CATID", this.nCatId);
            fragment.setArguments(bundle);
        } else if (position == 2) {
            fragment = newPage(position);
            bundle = new Bundle();
            bundle.putString("moviename", this.movieName);
            bundle.putString("SEARCH", this.movieName);
            bundle.putString("SPCALL", this.spCall);
            bundle.putString("STYPE", this.sType);
            bundle.putString("CITY", this.city);
            bundle.putString("AREA", this.area);
            bundle.putString("CATID", this.catId);
            bundle.putString("N_CATID", this.nCatId);
            fragment.setArguments(bundle);
        } else if (position == 3) {
            fragment = newPage(position);
            bundle = new Bundle();
            bundle.putString("moviename", this.movieName);
            bundle.putString("SEARCH", this.movieName);
            bundle.putString("SPCALL", this.spCall);
            bundle.putString("STYPE", this.sType);
            bundle.putString("CITY", this.city);
            bundle.putString("AREA", this.area);
            bundle.putString("CATID", this.catId);
            bundle.putString("N_CATID", this.nCatId);
            fragment.setArguments(bundle);
        }
        // Overwrites the previous entry for this position, so getFragment returns the fragment
        // built most recently.
        this.fragments.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie from 0 to 4, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        return pageTitles[position];
    }

    @Override
    public int getCount() {
        // The count is always five, the length of the title array, so getItem and getPageTitle are
        // only asked for positions 0 through 4.
        return pageTitles.length;
    }
}
