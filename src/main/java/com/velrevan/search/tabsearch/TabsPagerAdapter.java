/*
 * Pager adapter that builds one fragment per GeneralTabModel. A tab whose flow is "6" gets a
 * SocialLiveTvFragment2 with the data source's selected id under "langcode". Every other tab gets
 * a NewsFeedFragment that is given the data source and the serialized tab model. Both kinds
 * receive their position under NEWS_TAB_POSITION_KEY.
 */
package com.velrevan.search.tabsearch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.social.livetv.SocialLiveTvFragment2;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsDataSource;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<GeneralTabModel> tabs = new ArrayList<>();
    private NewsDataSource newsListener;
    public static String GENERAL_NEWS_TAB_DATA_KEY = "SOCIAL_GENERAL_NEWS_TAB_DATA";
    public static String NEWS_TAB_POSITION_KEY = "SOCIAL_NEWS_TAB_DATA_POSITION";

    public TabsPagerAdapter(FragmentManager fm, ArrayList<GeneralTabModel> tabs, NewsDataSource newsListener) {
        super(fm);
        this.tabs = tabs;
        this.newsListener = newsListener;

    }


    @Override
    public Fragment getItem(int position) {
        // The null check comes first, so a tab without a flow falls to the news branch instead of
        // throwing.
        if (tabs.get(position).getFlow() != null && tabs.get(position).getFlow().equals("6")) {
            Fragment fragment = new SocialLiveTvFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("langcode", String.valueOf(newsListener.getSelectedId()));
            bundle.putInt(NEWS_TAB_POSITION_KEY, position);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            NewsFeedFragment fragment = new NewsFeedFragment();
            fragment.setNewsProvider(newsListener);
            Bundle bundle = new Bundle();
            bundle.putSerializable(GENERAL_NEWS_TAB_DATA_KEY, tabs.get(position));
            bundle.putInt(NEWS_TAB_POSITION_KEY, position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping fragments built from the old list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
