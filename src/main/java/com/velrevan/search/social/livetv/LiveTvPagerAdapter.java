/*
 * Supplies one live TV fragment per tab to a view pager and names each page from its tab's
 * language. The constructor's tab list sets the page count. Any language code and channel id given
 * to setFilter are copied into the arguments of every fragment the adapter creates afterwards.
 */
package com.velrevan.search.social.livetv;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class LiveTvPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Argument key under which each fragment receives its LiveTvTab.
     */
    public static String TAB_DATA_KEY = "SOCIAL_LIVE_TV_TAB_DATA";
    private ArrayList<LiveTvTab> tabs = new ArrayList<>();
    private LiveTvCallback listener;
    private String languageCode = "";
    private String channelId = "";

    public LiveTvPagerAdapter(FragmentManager fm, ArrayList<LiveTvTab> list, LiveTvCallback listener) {
        super(fm);
        tabs = list;
        this.listener = listener;
    }

    /**
     * Reaches only fragments built after this call, because the values are read in getItem;
     * fragments that already exist keep their old arguments.
     */
    public void setFilter(String languageCode, String channelId) {
        this.languageCode = languageCode;
        this.channelId = channelId;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call, so the callback and arguments are set before it is
        // returned.
        SocialLiveTvFragment2 socialLiveTvFragment = new SocialLiveTvFragment2();
        socialLiveTvFragment.setCallback(listener);
        Bundle bundle = new Bundle();
        // A null or blank filter value is left out of the arguments rather than stored empty.
        if (languageCode != null && languageCode.trim().length() > 0) {
            bundle.putString("selectedlang", languageCode);
        }
        if (channelId != null && channelId.trim().length() > 0) {
            bundle.putString("channelid", channelId);
        }
        bundle.putSerializable(TAB_DATA_KEY, tabs.get(i));
        socialLiveTvFragment.setArguments(bundle);
        return socialLiveTvFragment;

    }


    /**
     * Needs a non-null language on the tab; it is upper-cased in the default locale and then
     * passed through AppUtils.capitalizeWords.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return AppUtils.capitalizeWords(tabs.get(position).getLanguage().toUpperCase(Locale.getDefault()));
    }

}
