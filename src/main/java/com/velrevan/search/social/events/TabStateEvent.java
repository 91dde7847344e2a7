package com.velrevan.search.social.events;

/**
 * Tells the marketplace home whether its tabs are enabled.
 */
public class TabStateEvent {

    private final boolean enabled;

    public TabStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
