/*
 * Continues detection after the settings check in resolveLocationSettings succeeds. It shows the
 * calling activity's progress UI, asks the fused provider for the last known location, and
 * attaches LocationResultListener and LocationFailureListener, which reach the helper, activity
 * and callback through this object's fields.
 */
package com.velrevan.search.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.filters.TaxiSearchScreen;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.webview.InternalWebview;

class SettingsCheckListener implements OnSuccessListener<LocationSettingsResponse> {
    final LocationHelper helper;
    final Activity activity;
    final ActionListener callback;

    SettingsCheckListener(LocationHelper helper, Activity activity, ActionListener callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Each activity type's progress UI is shown in a separate try block, so an exception there
        // is ignored and the location read below still starts.
        try {
            if (activity != null && activity instanceof AutoSuggest) {
                ((AutoSuggest) activity).showDialog();
            }
        } catch (Exception e) {
            //do nothing
        }

        try {
            if (activity != null && activity instanceof TaxiSearchScreen) {
                ((TaxiSearchScreen) activity).showFetchingDialog();
            }
        } catch (Exception e) {
            //do nothing
        }

        try {
            if (activity != null && activity instanceof InternalWebview) {
                ((InternalWebview) activity).showProgressDialog();
            }
        } catch (Exception e) {
            //do nothing
        }
        // The helper's locationRequest must still be set here, because a null last location makes
        // LocationResultListener pass it to requestLocationUpdates.
        Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        if (locationTask != null) {
            locationTask.addOnSuccessListener(new LocationResultListener(this));

            locationTask.addOnFailureListener(new LocationFailureListener(this));
        }
    }
}
