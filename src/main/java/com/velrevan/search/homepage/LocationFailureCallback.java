package com.velrevan.search.homepage;

import androidx.annotation.NonNull;

import k.e.a.d.k.d;

/**
 * Only the pending request state is cleared on failure. The caller's callback is never invoked,
 * and a null analytics is ignored.
 */
class LocationFailureCallback implements d {
    private final LocationFetchCallback parent;

    LocationFailureCallback(LocationFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        try {
            parent.analytics.locationCallback = null;
            parent.analytics.pendingRequest = null;
        } catch (Exception ignored) {
        }
    }
}
