/*
 * Feeds a ViewPager from the fragment list given at construction: the page count is the list size
 * and page i is the fragment at index i. The list reference is kept as passed.
 */
package com.velrevan.search.shopfront.productdetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * FragmentListPagerAdapter
 * This class maintains list of fragment to viewpager
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return fragments.get(i);
    }

}
