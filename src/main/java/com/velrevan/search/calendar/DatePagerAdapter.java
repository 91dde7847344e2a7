package com.velrevan.search.calendar;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;

/**
 * Supplies two DateRangeFragment pages, departure at position 0 and return at any other position,
 * each with the shared arguments plus its type.
 */
public class DatePagerAdapter extends FragmentStatePagerAdapter {
    private Bundle args;
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    public DatePagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        this.args = args;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if (i == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "departure");
            // type is put first, so a "type" key already in args replaces it.
            bundle.putAll(args);
            fragment = new DateRangeFragment();
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "return");
            bundle.putAll(args);
            fragment = new DateRangeFragment();
            fragment.setArguments(bundle);
        }
        // Records the newest fragment per position; nothing in this adapter reads the map.
        fragments.put(i, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * POSITION_NONE makes the pager rebuild every page when the data set changes, so getItem
     * builds fresh fragments.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
