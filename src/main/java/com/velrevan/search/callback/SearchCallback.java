package com.velrevan.search.callback;

/**
 * Told when a link or media that a card hands on has been opened (onSuccess) or could not be
 * (onFailure2; onFailure in the older adapters). The methods are defaults because several adapters
 * that implement it handle none of them.
 */
public interface SearchCallback {

    default void onSuccess() {
    }

    default void onFailure() {
    }

    default void onFailure2() {
    }
}
