/*
 * Builds one MovieResultFragment3 per date page for a state-saving fragment pager. Each page's
 * arguments come from the schedule fields and date list stored by setMovieDetails, so that call
 * must come before any page is built. The page count is fixed in the constructor and is not
 * derived from the date list.
 */
package com.velrevan.search.movieresultpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MovieDatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * datePickerHeight comes from optInt, which gives 0 when the key is missing.
     */
    private int pageCount, datePickerHeight;
    private String movieName, spCall, sType, city, area, catId, nCatId;
    private ArrayList<DateItem> dates = new ArrayList<>();
    /**
     * Holds the last fragment built for each position. getFragment returns null for a position not
     * yet built.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    public MovieDatePagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    public Fragment getFragment(int index) {
        return this.fragments.get(index);
    }

    // Forces every page to be recreated when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setMovieDetails(JSONObject scheduleInfo, ArrayList<DateItem> dates) {
        this.movieName = scheduleInfo.optString("moviename");
        this.city = scheduleInfo.optString("CITY");
        this.area = scheduleInfo.optString("AREA");
        this.catId = scheduleInfo.optString("CATID");
        this.nCatId = scheduleInfo.optString("N_CATID");
        this.spCall = scheduleInfo.optString("SPCALL");
        this.sType = scheduleInfo.optString("STYPE");
        this.datePickerHeight = scheduleInfo.optInt("datepickerheight");
        // The caller's list is stored by reference, not copied.
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("moviename", movieName);
        // Page positions are offset by three into dates, so page 0 reads dates[3] and page 2 reads
        // dates[5]. dates must therefore hold at least pageCount + 3 items, or this line throws.
        bundle.putString("date", dates.get(position + 3).getIsoDate());
        bundle.putInt("fragmentindex", position);
        bundle.putInt("datepickerheight", datePickerHeight);
        bundle.putBoolean("curdate", dates.get(position + 3).isToday());
        bundle.putString("SEARCH", movieName);
        bundle.putString("SPCALL", spCall);
        bundle.putString("STYPE", sType);
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("CATID", catId);
        bundle.putString("N_CATID", nCatId);
        Fragment fragment = new MovieResultFragment3();
        fragment.setArguments(bundle);
        // Replaces any earlier fragment stored for this position.
        fragments.put(position, fragment);
        return fragment;
    }
}
