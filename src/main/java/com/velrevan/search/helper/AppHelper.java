package com.velrevan.search.helper;

import android.app.Activity;
import android.content.Context;

import com.velrevan.search.database.TrendingSearchStore;

/**
 * The app-wide helper that VectorApp.getHelper() hands out: the local store whose
 * updateFollowStatus records a contact's follow status ("A" following, "B" not) by number.
 */
public class AppHelper extends TrendingSearchStore {

    public AppHelper(Context context) {
        super(context);
    }

    public void setFollowStatus(Activity activity, String number, String status) {
        updateFollowStatus(activity, number, status);
    }
}
