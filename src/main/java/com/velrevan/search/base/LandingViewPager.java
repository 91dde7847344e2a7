/*
 * Pager adapter driven by a BaseModel list: the page count is the list size, and each page's
 * fragment and title come from the entry at that position.
 */
package com.velrevan.search.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LandingViewPager extends FragmentPagerAdapter {

    private ArrayList<BaseModel> mPageData;

    public LandingViewPager(FragmentManager fm, ArrayList<BaseModel> data) {
        super(fm);
        // Stores the caller's list without copying it, so later changes to that list show up here.
        // A null list makes getCount throw.
        mPageData = data;
    }

    @Override
    public int getCount() {
        return mPageData.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPageData.get(position).getFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPageData.get(position).getTitle();
    }

}
