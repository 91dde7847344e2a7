/*
 * Wraps a single Android Intent, set in the constructor and returned by getIntent.
 */
package com.velrevan.search.social.events;

import android.content.Intent;

public class IntentHolder {

    private Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
