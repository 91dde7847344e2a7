/*
 * Handles a successful location-settings check by asking the fused provider for the last known
 * location. Success and failure listeners are attached, and each holds this object, so they can
 * read the request code, activity, callback and tracker chosen by the caller.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;

class LocationFetchCallback implements OnSuccessListener<LocationSettingsResponse> {
    final SelectionCallback callback;
    final int requestCode;
    final Activity activity;
    final AnalyticsTracker analytics;

    LocationFetchCallback(AnalyticsTracker analytics, Activity activity, int requestCode, SelectionCallback callback) {
        this.analytics = analytics;
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        String tag = VectorApp.TAG;
        Task<Location> t = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        // When there is no task, neither listener is attached and nothing further happens.
        if (t != null) {
            // Both listeners sit on the same task; the task completes one way, so exactly one of
            // them runs.
            t.addOnSuccessListener(new LocationSuccessCallback(this));

            t.addOnFailureListener(new LocationFailureCallback(this));
        }
    }
}
