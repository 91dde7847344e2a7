package com.velrevan.search.movies;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The tabs of MovieResultsFragment: MoviePagerAdapter's pages and arguments, with the movies tab
 * as MovieBannerTab and the event tabs as EventsFragment, which report to that screen's
 * EventsListener.
 */
public class MovieTabsAdapter extends MoviePagerAdapter {

    private EventsListener eventsListener;

    public MovieTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The screen's search (VID, SEARCH, CITY, AREA, ...), its country mode and its categories. */
    public void setData(JSONObject master, String mode, final EventsListener listener, ArrayList<MovieCategory> categories, Activity activity) {
        eventsListener = listener;
        setup(master, mode, new NavigationListener() {
            @Override
            public void onNavigateBack() {
                listener.onBackPressed();
            }

            @Override
            public void onRefresh() {
                // The tabs keep their own state; the screen has nothing to redraw, as in MovieFilterPage.
            }
        }, categories, activity);
    }

    @Override
    protected Fragment newMoviePage(NavigationListener listener) {
        MovieBannerTab page = new MovieBannerTab();
        page.setListener(listener);
        return page;
    }

    @Override
    protected Fragment newEventPage(NavigationListener listener) {
        EventsFragment page = new EventsFragment();
        page.setEventsListener(eventsListener);
        return page;
    }
}
