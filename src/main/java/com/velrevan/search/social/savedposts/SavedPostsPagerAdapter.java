/*
 * Supplies one SavedPostTabFragment page per entry of the filters list it shares with
 * SavedPostsFragment. Each page gets its ReviewHeaderItem and position as arguments, and gets the
 * parent fragment through a setter.
 */
package com.velrevan.search.social.savedposts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.allreview.ReviewHeaderItem;

import java.util.ArrayList;

public class SavedPostsPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Keys under which getItem stores a page's tab item and position in its arguments.
     */
    public static String TAB_DATA_KEY = "SAVED_POST_TAB_DATA", TAB_POSITION_KEY = "SAVED_POST_TAB_DATA_POSITION";
    private ArrayList<ReviewHeaderItem> filters = new ArrayList<>();
    private SavedPostsFragment savedPostsFragment;
    public SavedPostsPagerAdapter(FragmentManager fm, ArrayList<ReviewHeaderItem> filters, SavedPostsFragment savedPostsFragment) {
        super(fm);
        this.filters = filters;
        this.savedPostsFragment = savedPostsFragment;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    /**
     * Builds a new page whenever the pager asks for one. The parent reference is set directly and
     * is not part of the arguments.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SavedPostTabFragment();
        ((SavedPostTabFragment)fragment).setParentFragment(savedPostsFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB_DATA_KEY, filters.get(position));
        bundle.putInt(TAB_POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
