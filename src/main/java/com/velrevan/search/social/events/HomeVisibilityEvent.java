package com.velrevan.search.social.events;

/**
 * Posted by a page shown in HomeActivity: whether the page wants the home screen's bottom bar
 * hidden.
 */
public class HomeVisibilityEvent {

    private final boolean hidden;

    public HomeVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
