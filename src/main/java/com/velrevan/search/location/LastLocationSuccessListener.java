package com.velrevan.search.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.webview.InternalWebview;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles the last known location fetch result after settings check.
 *
 * <p>If a cached location is available, hands it to the calling activity or to
 * {@link LocationHelper#fetchDetectedCity} and saves it.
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
                LocationHelper.fetchDetectedCity(settingsListener.activity, mLocation, settingsListener.callback);
            } else {
                ((InternalWebview) settingsListener.activity).onLocationResult(mLocation);
            }
            // Saved whichever branch handled the location.
            settingsListener.locationHelper.storeLocation(mLocation);
            try {
                // Reset so the next detection rebuilds both fields.
                settingsListener.locationHelper.locationRequest = null;
                settingsListener.locationHelper.locationClient = null;
            } catch (Exception ex) {
            }
        } else {
            // locationRequest is still set here, because the fields are reset only after a fix
            // arrives or availability is lost.
            LocationServices.getFusedLocationProviderClient(settingsListener.activity).requestLocationUpdates(settingsListener.locationHelper.locationRequest, new LocationUpdateCallback(this), Looper.myLooper());
        }
    }
}
