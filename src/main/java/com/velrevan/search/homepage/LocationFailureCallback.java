/*
 * Runs when the last-known-location task fails. It drops the request and client that
 * AnalyticsTracker holds, the same reset LocationSuccessCallback does after a fix.
 */
package com.velrevan.search.homepage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LocationFailureCallback implements OnFailureListener {
    private final LocationFetchCallback parent;

    LocationFailureCallback(LocationFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Any exception, for example from a null tracker, is swallowed.
        try {
            parent.analytics.locationRequest = null;
            parent.analytics.locationClient2 = null;
        } catch (Exception ignored) {
        }
    }
}
