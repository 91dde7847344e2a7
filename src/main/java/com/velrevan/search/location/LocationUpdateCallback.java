/*
 * Receives the fresh updates requested when no last known fix existed, and handles exactly one
 * outcome. The first result is dispatched the same way LocationResultListener does it, or an
 * unavailability report is turned into a failure. Either way it unregisters itself and clears the
 * helper's request state. The activity, helper and callback come from the listener that
 * requested the updates.
 */
package com.velrevan.search.location;

import android.app.Activity;
import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.marketplace.SelectPincode;
import com.velrevan.search.webview.InternalWebview;

class LocationUpdateCallback extends LocationCallback {
    final Activity activity;
    final LocationHelper helper;
    final ActionListener callback;

    LocationUpdateCallback(LocationResultListener resultListener) {
        this.activity = resultListener.listener.activity;
        this.helper = resultListener.listener.helper;
        this.callback = resultListener.listener.callback;
    }

    /** For the fresh updates LastLocationSuccessListener requests when there is no cached fix. */
    LocationUpdateCallback(LastLocationSuccessListener successListener) {
        this.activity = successListener.settingsListener.activity;
        this.helper = successListener.settingsListener.locationHelper;
        this.callback = successListener.settingsListener.callback;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        if (locationAvailability != null) {
            // Unavailable location ends the flow: updates stop and the AutoSuggest dialog closes.
            // The first live TaxiLandingPage, InternalWebview or SelectPincode gets its failure
            // call, or else the callback is cancelled, and then a toast is shown. Everything sits
            // in one try block, so an exception part way through skips the later steps, including
            // the toast.
            if (!locationAvailability.isLocationAvailable()) {
                LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
                try {
                    if (activity != null && activity instanceof AutoSuggest)
                        ((AutoSuggest) activity).dismissDialog();
                    if (activity != null && !activity.isFinishing() && activity instanceof TaxiLandingPage) {
                        ((TaxiLandingPage) activity).refreshLocation();
                    } else if (activity != null && !activity.isFinishing() && activity instanceof InternalWebview) {
                        ((InternalWebview) activity).onLocationFailed();
                    } else if (activity != null && !activity.isFinishing() && activity instanceof SelectPincode) {
                        ((SelectPincode) activity).onCancel();
                    } else {
                        // With a null callback, nobody is told beyond the toast.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                    try {
                        helper.locationRequest = null;
                        helper.locationClient = null;
                    } catch (Exception e) {
                    }
                    // The toast uses VectorApp as its context, so it does not depend on the
                    // activity still being around.
                    Toast.makeText(VectorApp.getInstance(), "Unable to detect location please try again later", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Dispatch matches LocationResultListener: live screen handlers first, fetchDetectedCity
        // otherwise.
        Location location = locationResult.getLastLocation();
        if (location != null) {
            if (activity != null && !activity.isFinishing() && activity instanceof TaxiLandingPage) {
                ((TaxiLandingPage) activity).updateLocation(location);
            } else if (activity != null && !activity.isFinishing() && activity instanceof InternalWebview) {
                ((InternalWebview) activity).onLocationResult(location);
            } else if (activity != null && !activity.isFinishing() && activity instanceof SelectPincode) {
                ((SelectPincode) activity)
                        .onLocationFound(location);
            } else {
                LocationHelper.fetchDetectedCity(activity, location, callback);
            }
            helper.storeLocation(location);
        }
        // Updates stop after the first result even when it holds no location; in that case nothing
        // is dispatched or reported.
        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this);
        try {
            helper.locationRequest = null;
            helper.locationClient = null;
        } catch (Exception e) {
        }
    }
}
