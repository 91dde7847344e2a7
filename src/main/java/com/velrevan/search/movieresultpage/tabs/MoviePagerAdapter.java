/*
 * Supplies a pager with one MovieResultFragment per page. loadDetails must run before pages are
 * built, because it copies the search fields from a JSON object and stores the date list. getItem
 * then packs those fields, the page's date and any cached result from the data source into the new
 * fragment's arguments. The page count is fixed at construction and does not depend on how long
 * the date list is.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.movieresultpage.MovieResultDataSource;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MoviePagerAdapter extends FragmentStatePagerAdapter {

    private MovieResultDataSource dataSource;

    /**
     * Fixed page count. getItem reads dates at position + 3, so the date list needs at least count
     * + 3 entries.
     */
    private int count;

    private String movieName;
    private String city;
    private String area;
    private String catId;
    private String nCatId;
    private String spCall;
    private String sType;
    private ArrayList<DateItem> dates = new ArrayList<DateItem>();

    /**
     * Holds the cached JSON text of the last page built that had a cached result; each page looks
     * the cache up again for itself.
     */
    private String jsonData = "";

    /**
     * Keeps the latest fragment built for each position; rebuilding a page replaces its earlier
     * entry.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    private int datePickerHeight = 0;

    public MoviePagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);

        this.count = count;


    }
    /**
     * Absent keys get the org.json defaults (an empty string, or 0 for the height) instead of
     * throwing.
     */
    public void loadDetails(JSONObject json, ArrayList<DateItem> dates){
        this.movieName= json.optString("moviename");
        this.city = json.optString("CITY");
        this.area = json.optString("AREA");
        this.catId = json.optString("CATID");
        this.nCatId = json.optString("N_CATID");
        this.spCall = json.optString("SPCALL");
        this.sType = json.optString("STYPE");

        this.datePickerHeight = json.optInt("datepickerheight");
        this.dates=dates;
    }
    public void setDataSource(MovieResultDataSource dataSource){
        this.dataSource=dataSource;
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // pages map to the date list starting at its fourth entry
        Bundle bundles = new Bundle();
        bundles.putString("moviename", this.movieName);
        // Position 0 uses dates[3] and position 2 uses dates[5]; the today flag below comes from
        // the same entry.
        bundles.putString("date", this.dates.get(position+3).getIsoDate());
        bundles.putInt("fragmentindex", position);
        bundles.putInt("datepickerheight", datePickerHeight);
        bundles.putBoolean("curdate", this.dates.get(position+3).isToday());
        bundles.putString("SEARCH", this.movieName);
        bundles.putString("SPCALL", this.spCall);
        bundles.putString("STYPE", this.sType);
        bundles.putString("CITY", this.city);
        bundles.putString("AREA", this.area);
        bundles.putString("CATID", this.catId);
        bundles.putString("N_CATID", this.nCatId);

        if(this.dataSource!=null){
            // Only a date with a cached result gets json_data; for any other date the key is left
            // out of the bundle.
            if(this.dataSource.getCachedResult(this.dates.get(position+3).getIsoDate())!=null) {
                this.jsonData = this.dataSource.getCachedResult(this.dates.get(position+3).getIsoDate()).toString();
                bundles.putString("json_data", this.jsonData);
            }
        }

        Fragment movieResultFragment = new MovieResultFragment();
        movieResultFragment.setArguments(bundles);
        fragments.put(position, movieResultFragment);

        return movieResultFragment;
    }

    @Override
    public int getItemPosition(Object object){

        // Returning POSITION_NONE for every fragment makes the pager drop and rebuild all pages on
        // notifyDataSetChanged, so new details or dates reach each page.
        return POSITION_NONE;
    }

}
