/*
 * Handles fused-location updates for a request begun in LocationFetchCallback, reached through the
 * LocationSuccessCallback it holds. The first non-null fix is stored in LocationHelper, updates
 * are removed, and the tracker's request and client references are cleared. Codes 1236, 1237 and
 * 1238 recentre the MainActivity map on the fix, and every other code goes to
 * SessionHelper.handleLocation. A not-available report runs the same teardown and shows a retry
 * toast.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.location.LocationHelper;
import com.peldelia.tangram.LngLat;

/**
 * Update callback for the LocationFetchCallback path. It has no fragment, so only AutoSuggest,
 * MainActivity and the SelectionCallback are informed.
 */
class FallbackLocationCallback extends LocationCallback {

    final LocationSuccessCallback fallbackListener;

    FallbackLocationCallback(LocationSuccessCallback fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        // A null availability is ignored; only an explicit not-available report ends the request.
        if (locationAvailability != null && !locationAvailability.isLocationAvailable()) {
            // Each teardown step has its own try, so a failure in one does not skip the later
            // ones.
            try {
                LocationServices.getFusedLocationProviderClient(fallbackListener.parent.activity)
                    .removeLocationUpdates(this);
            } catch (Exception ex) { }
            try {
                fallbackListener.parent.analytics.locationRequest = null;
                fallbackListener.parent.analytics.locationClient2 = null;
            } catch (Exception ex) { }
            try {
                LocationFetchCallback req = fallbackListener.parent;
                if (req.activity != null && req.activity instanceof AutoSuggest) {
                    ((AutoSuggest) req.activity).dismissDialog();
                }
                if (req.callback != null) req.callback.onFilterCleared();
                Toast.makeText(VectorApp.getInstance(),
                    "Unable to detect location please try again later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) { }
        }
    }

    @Override
    public void onLocationResult(LocationResult lr) {
        // The newest fix in the batch may be null, in which case nothing happens and updates keep
        // running.
        Location location = lr.getLastLocation();
        if (location != null) {
            LocationHelper.getInstance().storeLocation(location);
            // Removing updates after the first usable fix makes this a one-shot request.
            LocationServices.getFusedLocationProviderClient(fallbackListener.parent.activity)
                .removeLocationUpdates(this);
            try {
                fallbackListener.parent.analytics.locationRequest = null;
                fallbackListener.parent.analytics.locationClient2 = null;
            } catch (Exception ex) { }

            LocationFetchCallback req = fallbackListener.parent;

            // Code 1237, for example, centres the map on the fix at zoom 16 and passes 1237 to
            // handleActivityResultCode; req.activity must be a MainActivity for the casts.
            if (req.requestCode == 1236 || req.requestCode == 1237 || req.requestCode == 1238) {
                LngLat lngLat = new LngLat();
                lngLat.latitude  = location.getLatitude();
                lngLat.longitude = location.getLongitude();
                ((MainActivity) req.activity).presenter.getMapController().setPositionAndZoom(lngLat, 16f);
                ((MainActivity) req.activity).handleActivityResultCode(req.requestCode);
            } else {
                // Any other code shows the AutoSuggest dialog if that is the activity, then hands
                // the fix to SessionHelper with a null fragment.
                if (req.activity != null && req.activity instanceof AutoSuggest) {
                    ((AutoSuggest) req.activity).showDialog();
                }
                SessionHelper.handleLocation(req.activity, null, req.requestCode,
                    req.callback, location);
            }
        }
    }
}
