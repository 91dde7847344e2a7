package com.velrevan.search.b2b;

import android.content.Intent;
import android.view.View;

/**
 * The B2B home screen as its tabs and cards see it: starts a screen from a tapped view and logs
 * the user's clicks.
 */
public interface ActivityLauncher {

    /** Starts the screen of the intent, sharing the tapped view with it as a transition. */
    void startWithTransition(View view, Intent intent);

    /** Logs a click of the home screen under the event's name. */
    void logSearchEvent(String eventName);

    /** Logs a tab's call-to-action, the same way as a click of the home screen. */
    default void logAction(String action) {
        logSearchEvent(action);
    }
}
