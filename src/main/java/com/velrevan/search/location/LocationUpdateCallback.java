/*
 * Receives the fresh updates requested when no last known fix existed, and handles exactly one
 * outcome. The first result is dispatched the same way LocationResultListener does it, or an
 * unavailability report is turned into a failure. Either way it unregisters itself and clears the
 * helper's request state. All context is reached through resultListener.listener.
 */
package com.velrevan.search.location;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.marketplace.SelectPincode;
import com.velrevan.search.webview.InternalWebview;

class LocationUpdateCallback extends LocationCallback {
    final LocationResultListener resultListener;

    LocationUpdateCallback(LocationResultListener resultListener) {
        this.resultListener = resultListener;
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
                LocationServices.getFusedLocationProviderClient(resultListener.listener.activity).removeLocationUpdates(this);
                try {
                    if (resultListener.listener.activity != null && resultListener.listener.activity instanceof AutoSuggest)
                        ((AutoSuggest) resultListener.listener.activity).dismissDialog();
                    if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof TaxiLandingPage) {
                        ((TaxiLandingPage) resultListener.listener.activity).refreshLocation();
                    } else if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof InternalWebview) {
                        ((InternalWebview) resultListener.listener.activity).onLocationFailed();
                    } else if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof SelectPincode) {
                        ((SelectPincode) resultListener.listener.activity).onCancel();
                    } else {
                        // With a null callback, nobody is told beyond the toast.
                        if (resultListener.listener.callback != null) {
                            resultListener.listener.callback.onCancel();
                        }
                    }
                    try {
                        resultListener.listener.helper.locationRequest = null;
                        resultListener.listener.helper.locationClient = null;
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
            if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof TaxiLandingPage) {
                ((TaxiLandingPage) resultListener.listener.activity).updateLocation(location);
            } else if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof InternalWebview) {
                ((InternalWebview) resultListener.listener.activity).onLocationResult(location);
            } else if (resultListener.listener.activity != null && !resultListener.listener.activity.isFinishing() && resultListener.listener.activity instanceof SelectPincode) {
                ((SelectPincode) resultListener.listener.activity)
                        .onLocationFound(location);
            } else {
                LocationHelper.fetchDetectedCity(resultListener.listener.activity, location, resultListener.listener.callback);
            }
            resultListener.listener.helper.storeLocation(location);
        }
        // Updates stop after the first result even when it holds no location; in that case nothing
        // is dispatched or reported.
        LocationServices.getFusedLocationProviderClient(resultListener.listener.activity).removeLocationUpdates(this);
        try {
            resultListener.listener.helper.locationRequest = null;
            resultListener.listener.helper.locationClient = null;
        } catch (Exception e) {
        }
    }
}
