/*
 * Gives a ViewPager one fragment per tab. A tab of flow "6" gets a SocialLiveTvFragment2 with the
 * language code and its position. Every other tab gets a NewsFeedFragment with the shared
 * NewsDataSource, the serialized GeneralTabModel and its position. The tab list and the callback are set
 * once, in the constructor.
 */
package com.velrevan.search.tabsearch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.social.livetv.SocialLiveTvFragment2;
import com.velrevan.search.social.news.NewsDataSource;
import com.velrevan.search.social.news.NewsFeedFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    // Stores the list of tabs to display news content for.
    private ArrayList<GeneralTabModel> tabs = new ArrayList<>();

    // Key used to pass general news tab data to NewsTabFragment.
    public static String GENERAL_NEWS_TAB_DATA_KEY = "SOCIAL_GENERAL_NEWS_TAB_DATA";

    // Key used to pass the position of the news tab being loaded.
    public static String NEWS_TAB_POSITION_KEY = "SOCIAL_NEWS_TAB_DATA_POSITION";

    // Callback interface used to communicate with the news list fragment.
    private NewsDataSource newsCallback;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<GeneralTabModel> tabs, NewsDataSource newsCallback) {
        super(fragmentManager);
        // Keeps the caller's list itself, so getCount reflects later changes to it, but pages are
        // rebuilt only after notifyDataSetChanged.
        this.tabs = tabs;
        this.newsCallback = newsCallback;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Returns the fragment for the position.
     */
    @Override
    public Fragment getItem(int pos) {
        // Check if the current tab represents a live TV section.
        if (tabs.get(pos).getFlow() != null && tabs.get(pos).getFlow().equals("6")) {

            // Live TV tabs get their own fragment.
            SocialLiveTvFragment2 liveTvFragment = new SocialLiveTvFragment2();

            // Pass language and tab position to the live TV fragment.
            Bundle bundle = new Bundle();
            bundle.putString("langcode", String.valueOf(newsCallback.getSelectedId()));
            // The position key is shared with news tabs, so both fragment kinds read their index
            // the same way.
            bundle.putInt(NEWS_TAB_POSITION_KEY, pos);
            liveTvFragment.setArguments(bundle);
            return liveTvFragment;
        }

        // Default case: create a general news tab fragment.
        NewsFeedFragment tabFragment = new NewsFeedFragment();
        // The callback is set directly on the fragment, not placed in the Bundle, so it is not in
        // the saved arguments if the fragment is recreated.
        tabFragment.setNewsProvider(newsCallback);
        // Pass tab data to the fragment using a Bundle.
        Bundle tabData = new Bundle();
        // The GeneralTabModel goes into the arguments Bundle as a Serializable, so the fragment gets it
        // through its arguments, which are kept when the fragment is restored from saved state.
        tabData.putSerializable(GENERAL_NEWS_TAB_DATA_KEY, tabs.get(pos));
        tabData.putInt(NEWS_TAB_POSITION_KEY, pos);
        tabFragment.setArguments(tabData);

        return tabFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged and call getItem again, so a changed tab list is rebuilt from
        // scratch.
        return POSITION_NONE;
    }
}
