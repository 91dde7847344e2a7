package com.velrevan.activity;

import android.view.View;

import com.velrevan.search.utils.NavigationDrawer;

public abstract class BaseActivity extends NavigationDrawer {

    /** Shows or hides the page's bottom bar; screens with a bar of their own override it. */
    public void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
