/*
 * Carries a single boolean expanded state, set in the constructor and read through isExpanded.
 */
package com.velrevan.search.social.events;

public class ExpandedFlag {
    private boolean expanded;

    public ExpandedFlag(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
