package com.velrevan.search.base;

import androidx.fragment.app.Fragment;

/**
 * One page of a LandingViewPager: the fragment it shows and its tab title.
 */
public class BaseModel {

    private final Fragment fragment;
    private final String title;

    public BaseModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
