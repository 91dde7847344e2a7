/*
 * Runs once the location settings check succeeds. It asks the fused location provider for the last
 * known location and attaches success and failure listeners that carry this object, so they can
 * reach both the owning splash activity and the activity used for provider calls.
 */
package com.velrevan.search;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class LocationFetchListener implements OnSuccessListener<LocationSettingsResponse> {

    /**
     * The splash screen whose location fields and city lookups the downstream listeners use.
     */
    final SplashScreenNewActivity owner;
    final Activity activity;

    LocationFetchListener(SplashScreenNewActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

        FusedLocationProviderClient fpc = LocationServices.getFusedLocationProviderClient(activity);
        Task<Location> lastLocation = fpc.getLastLocation();
        if (lastLocation != null) {
            lastLocation.addOnSuccessListener(new LastLocationSuccessListener(this));
            lastLocation.addOnFailureListener(new LastLocationFailureListener(this));
        }
    }
}
