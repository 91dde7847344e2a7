/*
 * Receives the last known device location once the location settings check has passed. A non-null
 * location goes to the host's city lookup, and then the host's location request and settings
 * client are cleared. A null location instead starts live updates through LocationUpdateCallback,
 * using the host's location request, which is still set at that point.
 */
package com.velrevan.search.social;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

class LastLocationListener implements OnSuccessListener<Location> {
    final LocationSettingsListener settingsListener;
    LastLocationListener(LocationSettingsListener settingsListener){
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            settingsListener.host.fetchCityByLocation(settingsListener.activity, location);
            try{
                settingsListener.host.locationRequest = null;
                settingsListener.host.fusedLocationClient = null;
            }catch (Exception e){

            }
        } else {
            LocationServices.getFusedLocationProviderClient(settingsListener.activity).requestLocationUpdates(settingsListener.host.locationRequest, new LocationUpdateCallback(this),
                    Looper.myLooper());
        }
    }
}
