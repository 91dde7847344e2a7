/*
 * Host hook that DrawerFragment.closeMenu calls, when set, instead of refreshing the activity.
 */
package com.velrevan.search.drawer;

public interface DrawerCallback {
    void closeDrawer();
}
