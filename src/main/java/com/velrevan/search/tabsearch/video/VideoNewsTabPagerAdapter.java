/*
 * Supplies one fragment per GeneralTabModel to a ViewPager in the same way as NewsTabPagerAdapter,
 * but with a SearchFilterSource host. Tabs whose flow is "6" get a SocialLiveTvFragment2, and all
 * others get a SocialVideoFragment that receives the host as its feed filter, plus the serialized
 * tab and its position. The argument keys hold the same text as NewsTabPagerAdapter's keys.
 * Returning POSITION_NONE rebuilds every page through getItem after notifyDataSetChanged.
 */
package com.velrevan.search.tabsearch.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.velrevan.search.social.video.SearchFilterSource;
import com.velrevan.search.social.video.SocialVideoFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;

import java.util.ArrayList;

public class VideoNewsTabPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<GeneralTabModel> tabs = new ArrayList<>();
    public static String newsTabDataKey  ="SOCIAL_GENERAL_NEWS_TAB_DATA";
    public static String positionKey = "SOCIAL_NEWS_TAB_DATA_POSITION";
    private SearchFilterSource videoTabHost;

    public VideoNewsTabPagerAdapter(FragmentManager fm, ArrayList<GeneralTabModel> tabs, SearchFilterSource videoTabHost) {

        super(fm);
        this.tabs = tabs;
        this.videoTabHost=videoTabHost;
    }

    @Override
    public Fragment getItem(int position) {
        // The null check comes first so that a tab without a flow falls through to the video
        // fragment instead of throwing.
        if (tabs.get(position).getFlow()!=null && tabs.get(position).getFlow().equals("6")) {

            Fragment socialLiveTvFragment2 = new com.velrevan.search.social.livetv.SocialLiveTvFragment2();
            Bundle bundle = new Bundle();
            // The value stored under "langcode" here comes from the host's getSearchQuery, passed
            // through String.valueOf.
            bundle.putString("langcode", String.valueOf(videoTabHost.getSearchQuery()));
            bundle.putInt(positionKey,position);
            socialLiveTvFragment2.setArguments(bundle);
            return socialLiveTvFragment2;
        }

        SocialVideoFragment socialFeedFragment = new SocialVideoFragment();
        socialFeedFragment.setFeedFilter(videoTabHost);
        Bundle bundle = new Bundle();
        bundle.putSerializable(newsTabDataKey, tabs.get(position));
        bundle.putInt(positionKey,position);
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
