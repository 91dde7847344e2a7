/*
 * Reacts to a successful location-settings check (a LocationSettingsResponse) by asking the fused location
 * provider for the last known location. When the request code is
 * ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, it first shows the host fragment's loading
 * indicator. The constructor captures the fields once, and this object is passed as context to
 * LocationSuccessListener and LocationFailureListener, which receive the task's outcome. The
 * indicator is put up before those listeners are attached, so it is already visible when either of
 * them runs.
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
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.b2b.B2bDetailsFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.ondemandservice.NearMeBottomSheet;
import com.velrevan.search.resultpage.ResultPageFragment;

class AreaDetectListener implements OnSuccessListener<LocationSettingsResponse> {
    final Activity activity;
    final Fragment fragment;
    final ActionListener listener;
    final int requestCode;
    final AnalyticsTracker tracker;

     AreaDetectListener(AnalyticsTracker tracker, int requestCode, Activity activity, Fragment fragment, ActionListener listener) {
        this.tracker = tracker;
        this.requestCode = requestCode;
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        String str = VectorApp.TAG;
        Task<Location> task = null;
        JdMartUtils.log("Kiran here area detectk " + this.requestCode);
        // The location request is started before any UI work, so the fetch begins even if showing
        // an indicator throws.
        task = LocationServices.getFusedLocationProviderClient(this.activity).getLastLocation();
        // Only the permission request code with a fragment of one of these four types shows an
        // indicator. Any other code or fragment type shows nothing. An exception from a fragment's
        // show method is swallowed so the task below still gets its listeners.
        try {
            if (this.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE &&
                    this.fragment != null && (this.fragment instanceof ResultPageFragment))
                ((ResultPageFragment) this.fragment).showProgressDialog();
            if (this.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE &&
                    this.fragment != null && (this.fragment instanceof DetailsPageFragment))
                ((DetailsPageFragment) this.fragment).showLoadingDialog();
            if (this.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE &&
                    this.fragment != null && (this.fragment instanceof B2bDetailsFragment))
                ((B2bDetailsFragment) this.fragment).showProgress();
            if (this.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE &&
                    this.fragment != null && (this.fragment instanceof NearMeBottomSheet))
                ((NearMeBottomSheet) this.fragment).showDialog();
        } catch (Exception exception) {
        }
        // The task is not kept anywhere else, so the two listeners receive this object as their
        // only link to the activity, fragment, request code and tracker.
        if (task != null)
            task
                    .addOnSuccessListener(new LocationSuccessListener(this))
                    .addOnFailureListener(new LocationFailureListener(this));
    }
}
