/*
 * Supplies the pages of a tabbed ViewPager from a list of HomeTabModel entries. The tab whose id
 * is 1 becomes a HomeAllTabFragment wired with the header views, launcher and location provider
 * held here, and every other tab becomes an AllTabFragment that gets only arguments. Callers set
 * the listeners and header views before pages are created, then replace the list with setTabs.
 * Because getItemPosition always answers POSITION_NONE, a notifyDataSetChanged after setTabs makes
 * the pager drop and rebuild every page.
 */
package com.velrevan.search.jdmart.adapters;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.b2b.ActivityLauncher;
import com.velrevan.search.home.LocationProvider;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.filter.AllTabFragment;
import com.velrevan.search.jdmart.filter.HomeAllTabFragment;
import com.velrevan.search.jdmart.model.HomeTabModel;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class HomeTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Bundle key under which each fragment receives its HomeTabModel, which therefore has to stay
     * Serializable.
     */
    public static String TAB_DATA_KEY = "tab_data";
    public AppCompatImageView iconView;
    private ArrayList<HomeTabModel> tabs = new ArrayList<>();
    private ActivityLauncher tabListener;
    private LocationProvider homeListener;
    private CardView cardView;
    private TextView titleView;
    private RelativeLayout headerLayout;
    private Boolean showFlag = false;

    public HomeTabPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setTabListener(ActivityLauncher pListener) {
        this.tabListener = pListener;
    }

    public void setHomeListener(LocationProvider pListener) {
        this.homeListener = pListener;
    }

    /**
     * Only stores references. They reach the home-tab fragment when getItem creates it, so calling
     * this after that fragment exists does not update it.
     */
    public void setHeaderViews(CardView tCardView, TextView tTitleView, AppCompatImageView tIconView, RelativeLayout tHeaderLayout) {
        this.cardView = tCardView;
        titleView = tTitleView;
        this.iconView = tIconView;
        this.headerLayout = tHeaderLayout;
    }

    /**
     * Replaces the list reference without notifying the pager. The flag is passed to the home tab
     * under the HomepageUtils.trackerName key.
     */
    public void setTabs(ArrayList<HomeTabModel> mArrayList, Boolean show) {
        this.tabs = mArrayList;
        this.showFlag = show;
    }


    @Override
    public int getCount() {
        // An empty list reports no pages, so the pager never asks for a tab that does not exist.
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // tab id 1 is the home tab, every other tab gets the generic tab fragment
        if (tabs.get(position).getId() == 1) {
            HomeAllTabFragment allTabFragment = new HomeAllTabFragment();
            Bundle bundle = new Bundle();
            // Both branches pass the page index, plus a from_page value that differs between the
            // home tab and the other tabs.
            bundle.putInt("pos", position);
            bundle.putString("from_page", "hk");
            bundle.putBoolean(HomepageUtils.trackerName, showFlag);
            bundle.putSerializable(TAB_DATA_KEY, tabs.get(position));
            allTabFragment.setFooterViews(cardView, titleView, iconView, headerLayout);
            allTabFragment.setListener(tabListener);
            allTabFragment.setLocationModel(homeListener);
            allTabFragment.setArguments(bundle);
            return allTabFragment;
        } else {
            AllTabFragment allTabFragment = new AllTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putString("from_page", "b2bhmpge");
            bundle.putSerializable(TAB_DATA_KEY, tabs.get(position));
            allTabFragment.setArguments(bundle);
            return allTabFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes straight from the label of the tab at that index.
        return tabs.get(position).getLabel();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
