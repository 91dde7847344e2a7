package com.velrevan.search.listeners;

/**
 * Told when a link in a shared text is tapped. Screens that don't react keep the default.
 */
public interface ClickListener {

    default void onLinkClicked() {
    }
}
