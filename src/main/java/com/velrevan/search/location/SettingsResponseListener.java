/*
 * Reacts to a passed location settings check by showing whichever dialog the current screen
 * offers, then asks the fused location provider for its cached last location. Both last-location
 * listeners receive this object and read its helper, activity and callback directly; the success
 * path reuses the helper's location request when no cached fix exists.
 */
package com.velrevan.search.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.filters.TaxiSearchScreen;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.webview.InternalWebview;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles a successful location settings check.
 *
 * <p>Notifies the calling activity, then fetches the last known location:
 * {@link LastLocationSuccessListener} handles the result and
 * {@link LastLocationFailureListener} a failed fetch.</p>
 */
class SettingsResponseListener implements OnSuccessListener<LocationSettingsResponse> {

    /**
     * Package-visible so the two last-location listeners can read and clear the helper's request
     * and client.
     */
    final LocationHelper locationHelper;
    final Activity activity;
    final ActionListener callback;

    SettingsResponseListener(LocationHelper locationHelper, Activity activity, ActionListener callback) {
        this.locationHelper = locationHelper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Each screen check has its own try, so a failing dialog never blocks the location fetch
        // below.
        try {
            if (activity instanceof AutoSuggest) {
                ((AutoSuggest) activity).showDialog();
            }
        } catch (Exception e) {
        }
        try {
            if (activity instanceof TaxiSearchScreen) {
                ((TaxiSearchScreen) activity).showLocationDialog();
            }
        } catch (Exception e2) {
        }
        try {
            if (activity instanceof InternalWebview) {
                ((InternalWebview) activity).showProgressDialog();
            }
        } catch (Exception ex) {
        }
        Task<Location> lastLocationTask = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        // If no task comes back, no listener is attached and neither the screen nor the callback
        // hears anything further.
        if (lastLocationTask != null) {
            lastLocationTask.addOnSuccessListener(new LastLocationSuccessListener(this));
            lastLocationTask.addOnFailureListener(new LastLocationFailureListener(this));
        }
    }
}
