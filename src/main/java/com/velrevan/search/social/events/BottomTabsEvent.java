package com.velrevan.search.social.events;

/**
 * Tells the search tabs screen whether the page shown asks for its tabs.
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
