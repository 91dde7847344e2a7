/*
 * Runs after the device's location settings pass the host's check, and asks the fused location
 * provider for the last known location. Success goes to LastLocationListener and failure to
 * LocationFailureListener. Both receive this object so they can reach the host activity and the
 * Activity used for location calls.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class LocationSettingsListener implements OnSuccessListener<LocationSettingsResponse> {
    final NotificationDummyActivity host;
    final Activity activity;
    LocationSettingsListener(NotificationDummyActivity host, Activity activity){
        this.host=host;
        this.activity=activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        Task<Location> task = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        if (task!= null) {
            task.addOnSuccessListener(new LastLocationListener(this));
            task.addOnFailureListener(new LocationFailureListener(this));
        }
    }
}
