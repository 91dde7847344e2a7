/*
 * Receives live location updates, which are started when no last known location existed. The first
 * result, or a report that location is unavailable, ends the updates and clears the owner's
 * location request and settings client. It then triggers a city lookup: by coordinates when a fix
 * exists, otherwise from the network.
 */
package com.velrevan.search;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

class LocationUpdateCallback extends LocationCallback {

    final LastLocationSuccessListener successListener;

    LocationUpdateCallback(LastLocationSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        // Only an explicit "not available" report stops updates. A null report, or one saying
        // location is available, keeps waiting for a result.
        if (locationAvailability != null) {
            if (!locationAvailability.isLocationAvailable()) {
                LocationServices.getFusedLocationProviderClient(successListener.fetchListener.activity).removeLocationUpdates(this);
                successListener.fetchListener.owner.locationRequest = null;
                successListener.fetchListener.owner.locationClient = null;
                successListener.fetchListener.owner.fetchCityFromNetwork(successListener.fetchListener.activity);
            }
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {

        Location location = locationResult.getLastLocation();
        if (location != null) {
            successListener.fetchListener.owner.fetchCityByLocation(successListener.fetchListener.activity, location);
        } else {
            successListener.fetchListener.owner.fetchCityFromNetwork(successListener.fetchListener.activity);
        }

        // Updates are stopped after the first result is handled, whether or not it held a
        // location. Errors while stopping them are ignored.
        try {
            LocationServices.getFusedLocationProviderClient(successListener.fetchListener.activity).removeLocationUpdates(this);
            successListener.fetchListener.owner.locationRequest = null;
            successListener.fetchListener.owner.locationClient = null;
        } catch (Exception ignore) {
        }
    }
}
