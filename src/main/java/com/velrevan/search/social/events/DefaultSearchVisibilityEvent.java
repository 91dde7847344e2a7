package com.velrevan.search.social.events;

/**
 * Posted by a page shown in DefaultSearchTabActivity: whether the page wants the activity's bottom
 * bar hidden.
 */
public class DefaultSearchVisibilityEvent {

    private final boolean hidden;

    public DefaultSearchVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
