/*
 * Supplies three fixed tabs: a language fragment at position 0, a discovery fragment at 1 and a
 * publisher news fragment at 2. Each fragment gets a "position" argument and the NewsFragment
 * listener. Tab titles come from a string resource array indexed by the same position.
 */
package com.velrevan.search.newsfeed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * Pager adapter for the three news feed tabs.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles in tab order; index 0 uses the more_settings string.
     */
    private static final int[] titleIds = {
            R.string.more_settings,R.string.jdirect_discover, R.string.jdirect_news
    };

    private NewsFragment tabListener;

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Must be called before the pager first requests fragments, because getItem passes this
     * listener into each constructor.
     */
    public void setTabListener(NewsFragment tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = new LanguageFragment(tabListener, false);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        }
        if (position == 1) {
            fragment = new DiscoveryFragment(tabListener, false);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        }
        if (position == 2) {
            fragment = new PublisherNewsFragment(tabListener);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position above 2 indexes past the three titles and throws.
        return VectorApp.getInstance().getApplicationContext().getResources().getString(titleIds[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
