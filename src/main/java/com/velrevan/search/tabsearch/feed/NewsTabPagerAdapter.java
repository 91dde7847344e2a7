/*
 * Supplies one fragment per GeneralTabModel to a ViewPager: tabs whose flow is "6" get a
 * SocialLiveTvFragment2, and all others get a SocialFeedFragment. Every fragment receives its tab
 * position in a Bundle. A feed fragment also receives the serialized tab, its chash and the
 * SocialFeedFragment2 host as its feed source. Returning POSITION_NONE makes every page be rebuilt
 * through getItem after a data change, so the current contents of the shared tab list are read
 * again.
 */
package com.velrevan.search.tabsearch.feed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.velrevan.search.social.livetv.SocialLiveTvFragment2;
import com.velrevan.search.tabsearch.GeneralTabModel;

import java.util.ArrayList;

public class NewsTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Replaced by the caller's list in the constructor, so changes the caller makes to that list
     * show here once notifyDataSetChanged is called.
     */
    private ArrayList<GeneralTabModel> tabs = new ArrayList<>();
    public static String newsTabDataKey  ="SOCIAL_GENERAL_NEWS_TAB_DATA";
    public static String positionKey = "SOCIAL_NEWS_TAB_DATA_POSITION";
    private SocialFeedFragment2 tabHost;

    public NewsTabPagerAdapter(FragmentManager fm, ArrayList<GeneralTabModel> tabs, SocialFeedFragment2 tabHost) {

        super(fm);
        this.tabs = tabs;
        this.tabHost=tabHost;
    }

    @Override
    public Fragment getItem(int position) {
        if (tabs.get(position).getFlow()!=null && tabs.get(position).getFlow().equals("6")) {

            Fragment socialLiveTvFragment2 = new SocialLiveTvFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("langcode", String.valueOf(tabHost.getLanguageCode()));
            bundle.putInt(positionKey,position);
            socialLiveTvFragment2.setArguments(bundle);
            return socialLiveTvFragment2;
        }

        SocialFeedFragment socialFeedFragment = new SocialFeedFragment();
        socialFeedFragment.setFeedSource(tabHost);
        Bundle bundle = new Bundle();
        bundle.putSerializable(newsTabDataKey, tabs.get(position));
        bundle.putInt(positionKey,position);
        bundle.putString("selectedchash",tabs.get(position).getChash());
        socialFeedFragment.setArguments(bundle);


        return socialFeedFragment;
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * This is called when notifyDataSetChanged() is called
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }
}
