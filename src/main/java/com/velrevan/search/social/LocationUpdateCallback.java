/*
 * Receives live location updates, which are started only when no last known location was
 * available, and ends the lookup after one outcome. The first result sends its location to the
 * host's city lookup, or falls back to the lookup without coordinates when it carries none. A
 * report that location is unavailable also takes that fallback. In each case the callback
 * unregisters itself from the fused provider and clears the host's location request and settings
 * client.
 */
package com.velrevan.search.social;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

class LocationUpdateCallback extends LocationCallback {
    final LastLocationListener lastListener;
    LocationUpdateCallback(LastLocationListener lastListener){
        this.lastListener = lastListener;
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);
        if(availability != null && !availability.isLocationAvailable()){
            LocationServices.getFusedLocationProviderClient(lastListener.settingsListener.activity).removeLocationUpdates(this);
            lastListener.settingsListener.host.locationRequest = null;
            lastListener.settingsListener.host.fusedLocationClient = null;
            lastListener.settingsListener.host.fetchCityByIp(lastListener.settingsListener.activity);
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        if (location != null) {
            lastListener.settingsListener.host.fetchCityByLocation(lastListener.settingsListener.activity, location);
        } else {
            lastListener.settingsListener.host.fetchCityByIp(lastListener.settingsListener.activity);
        }
        try{
            // Removing the callback right after the first result makes the lookup one-shot, so the
            // host's city lookup is not repeated for each later update.
            LocationServices.getFusedLocationProviderClient(lastListener.settingsListener.activity).removeLocationUpdates(this);
            lastListener.settingsListener.host.locationRequest = null;
            lastListener.settingsListener.host.fusedLocationClient = null;
        }catch (Exception e){

        }
    }
}
