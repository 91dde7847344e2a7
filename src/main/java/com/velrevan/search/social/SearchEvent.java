package com.velrevan.search.social;

/**
 * Tells SearchTagActivity whether the page now shown wants the bottom bar hidden.
 */
public class SearchEvent {

    private final boolean hideBottomBar;

    public SearchEvent(boolean hideBottomBar) {
        this.hideBottomBar = hideBottomBar;
    }

    public boolean shouldHideBottomBar() {
        return hideBottomBar;
    }
}
