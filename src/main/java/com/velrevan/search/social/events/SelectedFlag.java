/*
 * Carries one boolean selection state, set at construction and read through isSelected.
 */
package com.velrevan.search.social.events;

public class SelectedFlag {
    private boolean selected;
    public SelectedFlag(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
