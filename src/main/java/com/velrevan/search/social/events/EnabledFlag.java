/*
 * Carries a single boolean, set in the constructor and read through isEnabled.
 */
package com.velrevan.search.social.events;

public class EnabledFlag {
    private boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
