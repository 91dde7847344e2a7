/*
 * Starts the location flow once the location-settings check succeeds, without showing any progress
 * UI. It asks the fused provider for the last known location and hands the result to
 * LastLocationSuccessListener or LastLocationFailureListener. Those listeners, and
 * LocationUpdateCallback after them, read activity, requestCode, listener and tracker from this
 * object, so it serves as the shared context for the whole chain.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;

class LastLocationSettingsListener implements OnSuccessListener<LocationSettingsResponse> {
     final Activity activity;

     final ActionListener listener;

     final int requestCode;
    final AnalyticsTracker tracker;

     LastLocationSettingsListener(AnalyticsTracker tracker, Activity activity, int requestCode, ActionListener listener) {
        this.tracker = tracker;
        this.activity = activity;
        this.requestCode = requestCode;
        this.listener = listener;
    }


    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        String str = VectorApp.TAG;

        // The same activity is used again downstream to build the client that requests live
        // updates.
        Task<Location> task = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();

        if (task != null) {
            task.addOnSuccessListener(new LastLocationSuccessListener(this));
            task.addOnFailureListener(new LastLocationFailureListener(this));
        }
    }
}
