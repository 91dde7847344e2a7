package com.velrevan.search;

import androidx.fragment.app.Fragment;

/**
 * A screen that hosts fragments and tells which one is on top.
 */
public interface ActivityFragmentHost {

    Fragment getVisibleFragment();
}
