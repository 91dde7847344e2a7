/*
 * Handles the last known location. A fix goes to a screen-specific handler or, by default, to the
 * city lookup; it is then stored and the helper's request state is cleared. No fix means a
 * LocationUpdateCallback is registered to wait for one fresh update.
 */
package com.velrevan.search.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.marketplace.SelectPincode;
import com.velrevan.search.webview.InternalWebview;

class LocationResultListener implements OnSuccessListener<Location> {
    final SettingsCheckListener listener;

    LocationResultListener(SettingsCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // The screen handlers apply only to a live activity; a finishing TaxiLandingPage,
            // InternalWebview or SelectPincode falls through to fetchDetectedCity instead.
            if (listener.activity != null && !listener.activity.isFinishing() && listener.activity instanceof TaxiLandingPage) {
                ((TaxiLandingPage) listener.activity).updateLocation(location);
            } else if (listener.activity != null && !listener.activity.isFinishing() && listener.activity instanceof InternalWebview) {
                ((InternalWebview) listener.activity).onLocationResult(location);
            } else if (listener.activity != null && !listener.activity.isFinishing() && listener.activity instanceof SelectPincode) {
                ((SelectPincode) listener.activity)
                        .onLocationFound(location);
            } else {
                LocationHelper.fetchDetectedCity(listener.activity, location, listener.callback);
            }

            // Coordinates are stored after dispatch, whichever branch ran.
            listener.helper.storeLocation(location);
            try {
                listener.helper.locationRequest = null;
                listener.helper.locationClient = null;
            } catch (Exception e) {
            }
        } else {
            LocationCallback locationUpdateCallback = new LocationUpdateCallback(this);
            // Uses the helper's current locationRequest on the current thread's looper. Completion
            // paths null that field, so if another flow finishes first it is null here.
            LocationServices.getFusedLocationProviderClient(listener.activity)
                    .requestLocationUpdates(listener.helper.locationRequest, locationUpdateCallback, Looper.myLooper());
            JdMartUtils.log("Sam here area auto dete op " + location);
        }
    }
}
