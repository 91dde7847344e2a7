package com.velrevan.search.listener;

/**
 * Told when a link in a text span is tapped, before the span routes it. Screens that don't react
 * keep the default.
 */
public interface ClickListener {

    default void onLinkClicked() {
    }

    default void onLinkClicked(String url, String name) {
        onLinkClicked();
    }
}
