package com.velrevan.search;

import androidx.fragment.app.Fragment;

/**
 * What the home screen offers to its feed, footer and location pickers.
 */
public interface HomeListener {

    void onFooterVisibilityChanged(boolean hidden);

    void loadMoreFeed();

    Fragment getVisibleFragment();

    int getCurrentPlayingPosition();

    void onLocationSelected(String city, String country, String area);

    void updateLocation();
}
