/*
 * Supplies a ViewPager with pages taken from a list of fragments, in the order they were added.
 * The state-saving base class may destroy page fragments as they scroll away and restore them
 * later.
 */
package com.velrevan.search.books;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter{

    private final List<Fragment> fragments = new ArrayList<>();


    public FragmentListPagerAdapter(FragmentManager fromMgr) {
        super(fromMgr);
    }

    /**
     * getCount reads this list directly, so a fragment added after the pager is attached appears
     * only once the caller calls notifyDataSetChanged.
     */
    public void addFragment(Fragment fragmentListFragment) {
        fragments.add(fragmentListFragment);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
