package com.velrevan.search.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.webview.InternalWebview;

import k.e.a.d.k.OnSuccessListener;

/**
 * Handles the last known location fetch result after settings check.
 *
 * <p>If a cached location is available, hands it to the calling activity or to
 * {@link LocationHelper#detectCityFromLocation} and saves it.
 * If no cached location exists, requests a fresh fix via
 * {@link LocationUpdateCallback}.</p>
 */
class LastLocationSuccessListener implements OnSuccessListener<Location> {

    final SettingsResponseListener settingsListener;

    LastLocationSuccessListener(SettingsResponseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Location mLocation) {
        if (mLocation != null) {
            // Dispatch order: a live TaxiLandingPage first, then a live InternalWebview, else
            // reverse geocoding. A null or finishing activity always goes to
            // detectCityFromLocation.
            if (settingsListener.activity != null && !settingsListener.activity.isFinishing() && (settingsListener.activity instanceof TaxiLandingPage)) {
                ((TaxiLandingPage) settingsListener.activity).updateLocation(mLocation);
            } else if (settingsListener.activity == null || settingsListener.activity.isFinishing() || !(settingsListener.activity instanceof InternalWebview)) {
                LocationHelper.detectCityFromLocation(settingsListener.activity, mLocation, settingsListener.callback);
            } else {
                ((InternalWebview) settingsListener.activity).onLocationDetected(mLocation);
            }
            // Saved whichever branch handled the location.
            settingsListener.locationHelper.saveLocation(mLocation);
            try {
                // Reset so the next detection rebuilds both fields.
                settingsListener.locationHelper.locationRequest = null;
                settingsListener.locationHelper.fusedClient = null;
            } catch (Exception ex) {
            }
        } else {
            // locationRequest is still set here, because the fields are reset only after a fix
            // arrives or availability is lost.
            LocationServices.a(settingsListener.activity).requestLocationUpdates(settingsListener.locationHelper.locationRequest, new LocationUpdateCallback(this), Looper.myLooper());
        }
    }
}
