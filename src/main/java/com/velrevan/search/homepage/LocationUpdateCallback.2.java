/*
 * Receives the live location fixes that LastLocationSuccessListener requests when no last known
 * location exists, and finishes the flow the same way that class finishes for a cached fix. It
 * reaches the activity, request code, listener and tracker through
 * successListener.settingsListener, so it needs the whole LastLocationSettingsListener chain in
 * place. On the first non-null fix it stores the location, unregisters itself and routes the
 * result. If the provider reports location as unavailable, it unregisters, cancels the caller and
 * shows a toast. Both paths clear the tracker's locationRequest and pendingTask so a later
 * detection starts from scratch.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.location.LocationHelper;
import com.peldelia.tangram.LngLat;

class LocationUpdateCallback extends LocationCallback {
    final  LastLocationSuccessListener successListener;

    LocationUpdateCallback(LastLocationSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);
        // A null availability is ignored; only an explicit "not available" ends the request. Each
        // cleanup step has its own try, so one that fails, such as unregistering, does not skip
        // the others.
        if (availability != null && !availability.isLocationAvailable()) {
            try {
                LocationServices.getFusedLocationProviderClient(this.successListener.settingsListener.activity)
                        .removeLocationUpdates(this);
            } catch (Exception exception) {
            }
            try {
                this.successListener.settingsListener.tracker.locationRequest = null;
                this.successListener.settingsListener.tracker.pendingTask = null;
            } catch (Exception exception) {
            }
            try {
                if (this.successListener.settingsListener.activity != null && this.successListener.settingsListener.activity instanceof AutoSuggest)
                    ((AutoSuggest) this.successListener.settingsListener.activity).dismissDialog();
                if (this.successListener.settingsListener.listener != null)
                    this.successListener.settingsListener.listener.onCancel();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(VectorApp.getInstance(), "Unable to detect location please try again later", 0)
                        .show();
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // A result whose last location is null is ignored and the updates stay registered, so the
        // callback keeps waiting for a usable fix.
        if (location != null) {
            LocationHelper.getInstance().storeLocation(location);
            // Unregistering after the first usable fix makes this a one-shot request; without it
            // every later fix would route the result again.
            LocationServices.getFusedLocationProviderClient(this.successListener.settingsListener.activity)
                    .removeLocationUpdates(this);
            try {
                this.successListener.settingsListener.tracker.locationRequest = null;
                this.successListener.settingsListener.tracker.pendingTask = null;
            } catch (Exception exception) {
            }
            // These six request codes take the map path, which casts the activity to MainActivity
            // without a check, so they must only come from that activity. The map is animated to
            // the fix at zoom 16, then handleActivityResult is told which code completed. Unlike
            // LastLocationSuccessListener there is no EventDetailsPage branch here, so that case
            // falls to the generic path.
            if (this.successListener.settingsListener.requestCode == 1236 || this.successListener.settingsListener.requestCode == 1237 || this.successListener.settingsListener.requestCode == 1238 || this.successListener.settingsListener.requestCode == 1279 || this.successListener.settingsListener.requestCode == 1280 || this.successListener.settingsListener.requestCode == 1281) {
                LngLat lngLat = new LngLat();
                lngLat.latitude = location.getLatitude();
                lngLat.longitude = location.getLongitude();
                ((MainActivity) this.successListener.settingsListener.activity).mapPlaceStore.getMapView().animateTo(lngLat, 16.0f);
                ((MainActivity) this.successListener.settingsListener.activity).handleActivityResult(this.successListener.settingsListener.requestCode);
            } else {
                // On the generic path an AutoSuggest host shows its dialog. Then
                // AppSessionUtils.handleDetectedLocation receives the fix with the original
                // request code and listener.
                if (this.successListener.settingsListener.activity != null && this.successListener.settingsListener.activity instanceof AutoSuggest)
                    ((AutoSuggest) this.successListener.settingsListener.activity).showDialog();
                AppSessionUtils.handleDetectedLocation(this.successListener.settingsListener.activity, null, this.successListener.settingsListener.requestCode, this.successListener.settingsListener.listener, location);
            }
        }
    }
}
