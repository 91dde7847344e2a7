package com.velrevan.search.menu;

/**
 * The "More" menu (share, earn, feedback and about pages) that the drawer and the search screens
 * open under the "menumore" tag; it is the list that MenuListFragment builds.
 */
public class MenuMoreFragment extends MenuListFragment {
}
