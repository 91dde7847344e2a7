package com.velrevan.search.social.events;

/**
 * Tells the search tabs screen what to show: true shows its tabs and hides the bottom bar, false
 * the opposite.
 */
public class BottomTabsEvent {

    private final boolean showTabs;

    public BottomTabsEvent(boolean showTabs) {
        this.showTabs = showTabs;
    }

    public boolean isShowTabs() {
        return showTabs;
    }
}
