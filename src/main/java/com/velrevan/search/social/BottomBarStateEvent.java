package com.velrevan.search.social;

/**
 * Tells SearchTagActivity which bottom bar to show: the tabs, or the plain bottom bar.
 */
public class BottomBarStateEvent {

    private final boolean tabsVisible;

    public BottomBarStateEvent(boolean tabsVisible) {
        this.tabsVisible = tabsVisible;
    }

    public boolean isTabsVisible() {
        return tabsVisible;
    }
}
