package com.velrevan.search;

import androidx.fragment.app.Fragment;

import com.velrevan.search.homepage.HomeItem;

/**
 * What the home screen offers to its feed, footer and location pickers.
 */
public interface HomeListener {

    void onFooterVisibilityChanged(boolean hidden);

    void loadMoreFeed();

    Fragment getVisibleFragment();

    int getCurrentPlayingPosition();

    void onLocationSelected(String city, String country, String area);

    void onItemClicked(HomeItem home, String city, String cityId);

    void updateLocation();
}
