/*
 * Continues a location request once the location settings check succeeds by asking the fused
 * provider for the last known location. When the request uses
 * ResultPageFragment.LOCATION_REQUEST_CODE, it also puts the matching fragment into a loading
 * state. The task gets a LocationSuccessListener and a LocationFailureListener, each given this
 * object. NearbyLocationCallback later reads the fields here through that success listener to
 * route the fix and undo the loading state.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.areasearch.AreaSearchSheet;
import com.velrevan.search.b2b.BusinessDetailsFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.resultpage.ResultPageFragment;

class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    /**
     * Holds the locationRequest and locationClient2 references that the location callbacks set to
     * null when they finish.
     */
    final AnalyticsTracker tracker;
    final Activity activity;
    final int requestCode;
    final Fragment fragment;
    final SelectionCallback callback;

    LocationSettingsSuccessListener(AnalyticsTracker tracker, Activity activity,
                                    int requestCode, Fragment fragment,
                                    SelectionCallback callback) {
        this.tracker     = tracker;
        this.activity    = activity;
        this.requestCode = requestCode;
        this.fragment    = fragment;
        this.callback    = callback;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        String TAG = VectorApp.TAG;
        // The task is started before the loading UI is touched, so it runs even if showing that UI
        // throws.
        Task<Location> locationResult =
            LocationServices.getFusedLocationProviderClient(activity).getLastLocation();
        try {
            // Each check is a separate if, guarded by request code and fragment type; other codes
            // and a null fragment show no loading UI here.
            if (requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && fragment != null
                    && fragment instanceof ResultPageFragment) {
                ((ResultPageFragment) fragment).showLoadingDialog();
            }
            if (requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && fragment != null
                    && fragment instanceof DetailsPageFragment) {
                ((DetailsPageFragment) fragment).showLoadingDialog();
            }
            if (requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && fragment != null
                    && fragment instanceof BusinessDetailsFragment) {
                ((BusinessDetailsFragment) fragment).showProgress();
            }
            if (requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && fragment != null
                    && fragment instanceof AreaSearchSheet) {
                ((AreaSearchSheet) fragment).showProgress();
            }
        } catch (Exception e) { }
        // Both listeners receive this object, which is how later steps reach the activity,
        // fragment, code and callback.
        if (locationResult != null) {
            locationResult.addOnSuccessListener(new LocationSuccessListener(this));
            locationResult.addOnFailureListener(new LocationFailureListener(this));
        }
    }
}
