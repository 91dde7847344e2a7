/*
 * Holds one boolean given at construction; the constructor always overwrites the false
 * initializer.
 */
package com.velrevan.search.social.events;

public class DefaultFlag {
    private boolean active = false;
    public DefaultFlag(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
