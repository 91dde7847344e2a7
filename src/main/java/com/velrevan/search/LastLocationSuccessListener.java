/*
 * Receives the last known location. A non-null fix goes straight to the coordinate-based city
 * lookup. A null one starts live location updates with the owner's stored request, handled by a
 * LocationUpdateCallback that keeps a reference back to this listener.
 */
package com.velrevan.search;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

class LastLocationSuccessListener implements OnSuccessListener<Location> {

    final LocationFetchListener fetchListener;

    LastLocationSuccessListener(LocationFetchListener fetchListener) {
        this.fetchListener = fetchListener;
    }

    @Override
    public void onSuccess(Location location) {

        if (location != null) {
            fetchListener.owner.fetchCityByLocation(fetchListener.activity, location);

            try {
                fetchListener.owner.locationRequest = null;
                fetchListener.owner.locationClient = null;
            } catch (Exception ignore) {
            }
        } else {
            // The owner's locationRequest must still be set here, so it is cleared only on the
            // non-null branch. Updates are delivered on the looper of the thread running this
            // callback.
            LocationServices.getFusedLocationProviderClient(fetchListener.activity).requestLocationUpdates(
                    fetchListener.owner.locationRequest,
                    new LocationUpdateCallback(this),
                    Looper.myLooper());
        }
    }
}
