package com.velrevan.search.social.news;

import org.json.JSONObject;

/**
 * Told which action the user picked in a {@link NewsActionDialog}: the dialog's action JSON (its
 * {@link NewsActionDialog#ACTION_KEY} holds the action) and the story's position. Screens name the
 * hook in two ways; the dialog calls {@link #onActionSelected}, which reaches the other name.
 */
public interface NewsActionListener {

    default void onActionSelected(JSONObject action, int position) {
        onNewsActionSelected(action, position);
    }

    default void onNewsActionSelected(JSONObject action, int position) {
    }
}
