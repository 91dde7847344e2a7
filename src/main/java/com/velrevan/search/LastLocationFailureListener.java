/*
 * Falls back to a network city lookup when the last-known-location task fails. It first clears the
 * owning splash activity's stored location request and settings client.
 */
package com.velrevan.search;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LastLocationFailureListener implements OnFailureListener {

    final LocationFetchListener fetchListener;

    LastLocationFailureListener(LocationFetchListener fetchListener) {
        this.fetchListener = fetchListener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Exceptions thrown by the fallback are caught and ignored here.
        try {
            fetchListener.owner.locationRequest = null;
            fetchListener.owner.locationClient = null;
            fetchListener.owner.fetchCityFromNetwork(fetchListener.activity);
        } catch (Exception ignore) {
        }
    }
}
