/*
 * Receives fused-location updates for a request that began in LocationSettingsSuccessListener,
 * reached through the LocationSuccessListener it holds. The first non-null fix is stored in
 * LocationHelper, updates are removed, and deliver routes it to the map, a result, details,
 * area-search or business screen, or SessionHelper. A not-available report instead removes
 * updates, clears the tracker's request and client, and closes the loading UI of the AutoSuggest
 * activity and the result, details and business fragments. It then calls onFilterCleared and shows
 * a retry toast.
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
import com.velrevan.search.areasearch.AreaSearchSheet;
import com.velrevan.search.b2b.BusinessDetailsFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.peldelia.tangram.LngLat;

class NearbyLocationCallback extends LocationCallback {

    /**
     * Its settingsListener supplies the activity, fragment, request code, callback and tracker for
     * every step below.
     */
    final LocationSuccessListener successListener;

    NearbyLocationCallback(LocationSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        // Only an explicit not-available report ends the request; a null availability is ignored.
        if (locationAvailability != null && !locationAvailability.isLocationAvailable()) {
            // Each teardown step sits in its own try, so a failure in one does not skip the rest.
            try {
                LocationServices.getFusedLocationProviderClient(successListener.settingsListener.activity)
                    .removeLocationUpdates(this);
            } catch (Exception ex) { }
            try {
                successListener.settingsListener.tracker.locationRequest = null;
                successListener.settingsListener.tracker.locationClient2 = null;
            } catch (Exception ex) { }
            try {
                LocationSettingsSuccessListener sl = successListener.settingsListener;
                if (sl.activity != null && sl.activity instanceof AutoSuggest) {
                    ((AutoSuggest) sl.activity).dismissDialog();
                }
                // instanceof is false for a null fragment, so the fragment needs no separate null
                // check here.
                if (sl.activity != null && sl.fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) sl.fragment).hideLoadingDialog();
                }
                if (sl.activity != null && sl.fragment instanceof DetailsPageFragment) {
                    ((DetailsPageFragment) sl.fragment).hideLoadingDialog();
                }
                if (sl.activity != null && sl.fragment instanceof BusinessDetailsFragment) {
                    ((BusinessDetailsFragment) sl.fragment).dismissProgress();
                }
                if (sl.callback != null) sl.callback.onFilterCleared();
                Toast.makeText(VectorApp.getInstance(),
                    "Unable to detect location please try again later", Toast.LENGTH_SHORT).show();
            } catch (Exception e) { }
        }
    }

    @Override
    public void onLocationResult(LocationResult lr) {
        // A batch without a fix leaves updates running until a later batch or an availability
        // report.
        Location location = lr.getLastLocation();
        if (location != null) {
            // Storing and unsubscribing happen here, so deliver itself neither stores the fix nor
            // touches updates.
            LocationHelper.getInstance().storeLocation(location);
            LocationServices.getFusedLocationProviderClient(successListener.settingsListener.activity)
                .removeLocationUpdates(this);

            deliver(location);
        }
    }

    /**
     * Routes a fix to the screen that asked for it. LocationSuccessListener calls it for a cached
     * fix as well.
     */
    void deliver(Location location) {
        LocationSettingsSuccessListener sl = successListener.settingsListener;

        // Branch order decides the route: codes 1236–1238 win for any fragment, and the
        // AreaSearchSheet branch ignores the request code, so that sheet is served for every other
        // code.
        if (sl.requestCode == 1236 || sl.requestCode == 1237 || sl.requestCode == 1238) {
            // The map is centred on the fix at zoom 16; the casts require sl.activity to be a
            // MainActivity whenever one of these three codes is used.
            LngLat lngLat = new LngLat();
            lngLat.latitude  = location.getLatitude();
            lngLat.longitude = location.getLongitude();
            ((MainActivity) sl.activity).presenter.getMapController().setPositionAndZoom(lngLat, 16f);
            ((MainActivity) sl.activity).handleActivityResultCode(sl.requestCode);
        } else if (sl.requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && sl.fragment != null
                && sl.fragment instanceof ResultPageFragment) {
            ((ResultPageFragment) sl.fragment).hideLoadingDialog();
            ((ResultPageFragment) sl.fragment).refreshResults();
        } else if (sl.requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && sl.fragment != null
                && sl.fragment instanceof DetailsPageFragment) {
            ((DetailsPageFragment) sl.fragment).hideLoadingDialog();
            ((DetailsPageFragment) sl.fragment).refreshSections();
        } else if (sl.fragment != null && sl.fragment instanceof AreaSearchSheet) {
            ((AreaSearchSheet) sl.fragment).dismissProgress();
            ((AreaSearchSheet) sl.fragment).onLocationReceived(location);
        } else if (sl.requestCode == ResultPageFragment.LOCATION_REQUEST_CODE && sl.fragment != null
                && sl.fragment instanceof BusinessDetailsFragment) {
            ((BusinessDetailsFragment) sl.fragment).dismissProgress();
            ((BusinessDetailsFragment) sl.fragment).refreshAdapter();
        } else {
            // Reached by any other combination, for example a ResultPageFragment with a code other
            // than LOCATION_REQUEST_CODE: its loading dialog is shown and
            // SessionHelper.handleLocation takes the fix along with the fragment.
            if (sl.activity != null && sl.activity instanceof AutoSuggest) {
                ((AutoSuggest) sl.activity).showDialog();
            }
            if (sl.fragment != null && sl.fragment instanceof ResultPageFragment) {
                ((ResultPageFragment) sl.fragment).showLoadingDialog();
            }
            try {
                if (sl.fragment != null && sl.fragment instanceof AreaSearchSheet) {
                    ((AreaSearchSheet) sl.fragment).showDialogIfHidden();
                }
            } catch (Exception e) { }
            SessionHelper.handleLocation(sl.activity, sl.fragment, sl.requestCode,
                sl.callback, location);
        }
    }
}
