package com.velrevan.search.social.events;

import android.content.Intent;

/**
 * Carries the result intent of a screen started from the feed (edited images or posts).
 */
public class ActivityResultEvent {

    private final Intent intent;

    public ActivityResultEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
