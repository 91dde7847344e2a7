/*
 * Carries one boolean visibility state, set at construction and read through isVisible.
 */
package com.velrevan.search.social.events;

public class VisibleFlag {
    private boolean visible;
    public VisibleFlag(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

}
