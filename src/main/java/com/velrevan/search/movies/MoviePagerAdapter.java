/*
 * Builds one pager page per MovieCategory: movie pages from the master JSON values stored by
 * setup, and event pages from the category that follows the position. setup must run before the
 * pager asks for a count or an item, because getCount reads mode and categories and getItem reads
 * the stored values. Each fragment built is also kept in a map by position, so getFragment can
 * hand it back later.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MoviePagerAdapter extends FragmentStatePagerAdapter {

    private String vid;
    private String search;
    private String level;
    private String city;
    private String area;
    private String catId;
    private String lang;
    private String filterJson;
    private String mode;
    private String eventType = "";
    private ArrayList<MovieCategory> categories;
    private NavigationListener listener;
    /**
     * Holds the last fragment built for each position, with null where no page was built; entries
     * are overwritten on rebuild and never removed.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private String eventJson = "";
    private boolean isFreetext;
    private String tagId = "";

    public MoviePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * optString gives "" and optBoolean gives false for missing keys, so the stored strings are
     * never null.
     */
    public void setup(JSONObject master, String mode, NavigationListener mListener, ArrayList<MovieCategory> allCategories, Activity mA) {
        vid = master.optString("VID");
        search = master.optString("SEARCH");
        catId = master.optString("N_CATID");
        level = master.optString("LEVEL");
        city = master.optString("CITY");
        area = master.optString("AREA");
        filterJson = master.optString("filterjson");
        lang = master.optString("LANG");
        isFreetext = master.optBoolean("moviefreetext");
        master.optString("play");
        master.optString("sport");
        master.optString("entertainment");
        tagId = master.optString("tag_id");
        eventType = master.optString("eventtype");
        master.optJSONArray("entertainmenntarray");
        this.categories = allCategories;
        try {
            // eventJson is replaced only by a non-blank value; otherwise it keeps its earlier
            // value, which is "" at first.
            if (master != null && master.optString("eventjson", "").trim().length() > 0) {
                eventJson = master.optString("eventjson", "");
            }
        } catch (Exception e) {

        }

        this.mode = mode;
        this.listener = mListener;
    }

    @Override
    public int getCount() {
        // Mode "in", in any case, shows one page fewer than there are categories: 4 categories
        // give 3 pages.
        return mode.equalsIgnoreCase("in") ? categories.size() - 1 : categories.size();
    }

    /** The movies page ("mov"); a screen with its own movie tab overrides it. */
    protected Fragment newMoviePage(NavigationListener listener) {
        MovieFilterFragment page = new MovieFilterFragment();
        page.setListener(listener);
        return page;
    }

    /** An events page ("event"); a screen with its own events tab overrides it. */
    protected Fragment newEventPage(NavigationListener listener) {
        EventListFragment page = new EventListFragment();
        page.setCallbacks(listener);
        return page;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A "mov" category gets a movie page with the stored search values as its arguments.
        if (categories.get(position).getType().equalsIgnoreCase("mov")) {
            Bundle params = new Bundle();
            params.putString("VID", vid);
            params.putString("SEARCH", search);
            params.putString("N_CATID", catId);
            params.putString("LEVEL", level);
            params.putString("CITY", city);
            params.putString("AREA", area);
            params.putString("LANG", lang);
            params.putString("filterjson", filterJson);
            params.putBoolean("moviefreetext", isFreetext);
            fragment = newMoviePage(listener);
            fragment.setArguments(params);
        } else if (position + 1 < categories.size() && categories.get(position + 1).getType().equalsIgnoreCase("event")) {
            try {
                Bundle mEventBundle = new Bundle();
                mEventBundle.putString("CITY", city);
                mEventBundle.putString("AREA", area);
                // pos is this page's own position, not the position of the category it reads.
                mEventBundle.putInt("pos", position);

                mEventBundle.putString("eventtype", categories.get(position + 1).getName());
                mEventBundle.putString("event_catid", categories.get(position + 1).getEventCatIds());


                mEventBundle.putString("eventJson", eventJson);
                // tag_id is passed only when the stored eventtype equals the next category's event
                // ids, ignoring case.
                if (eventType.equalsIgnoreCase(categories.get(position + 1).getEventCatIds())) {
                    mEventBundle.putString("tag_id", tagId);
                }

                fragment = newEventPage(listener);
                fragment.setArguments(mEventBundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // If neither branch builds a fragment, null is stored and a blank page returned, as the
        // pager cannot take null.
        fragments.put(position, fragment);

        return fragment != null ? fragment : new Fragment();
    }
}
