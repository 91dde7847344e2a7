/*
 * Abstract FragmentStatePagerAdapter base for subclasses, exposing one public static key string,
 * TAB_DATA_KEY.
 */
package com.velrevan.search.social.video;

import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class SocialNewsPagerAdapter extends FragmentStatePagerAdapter {
    //key
    public static String TAB_DATA_KEY = "SOCIAL_NEWS_TAB_DATA";

    protected SocialNewsPagerAdapter() {
        super(null);
    }
}
