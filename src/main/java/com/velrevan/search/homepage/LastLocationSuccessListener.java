/*
 * Handles the cached-location result requested by LastLocationSettingsListener. A non-null fix is
 * routed by request code: the map codes go to MainActivity, the permission code on an
 * EventDetailsPage hides its progress, and everything else goes to
 * AppSessionUtils.handleDetectedLocation. The fix is then stored and the tracker's pending state
 * cleared. A null fix means there is no cached location, so it falls back to live updates
 * delivered to a LocationUpdateCallback, which reads the same settingsListener.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.movieresultpage.EventDetailsPage;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.peldelia.tangram.LngLat;

class LastLocationSuccessListener implements OnSuccessListener<Location> {
     final LastLocationSettingsListener settingsListener;

     LastLocationSuccessListener(LastLocationSettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }


    @Override
    public void onSuccess(Location location) {
        // On the null path tracker.locationRequest is deliberately left set, because the fallback
        // request reuses it; LocationUpdateCallback clears it later. Task listeners added without
        // an executor run on the main thread, so Looper.myLooper() there gives the main looper.
        if (location != null) {
            // The map codes are checked first, so an EventDetailsPage host reaches its own branch
            // only with the permission code.
            if (settingsListener.requestCode == 1236 ||
                    settingsListener.requestCode == 1237 ||
                    settingsListener.requestCode == 1238 ||
                    settingsListener.requestCode == 1279 ||
                    settingsListener.requestCode == 1280 ||
                    settingsListener.requestCode == 1281) {
                LngLat lngLat = new LngLat();
                lngLat.latitude = location.getLatitude();
                lngLat.longitude = location.getLongitude();
                ((MainActivity)settingsListener.activity).mapPlaceStore.getMapView().animateTo(lngLat, 16.0F);                        ((MainActivity)settingsListener.activity).handleActivityResult(settingsListener.requestCode);
            }
            else if(settingsListener.requestCode ==ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE &&
                    settingsListener.activity != null && (settingsListener.activity instanceof EventDetailsPage)){
                ((EventDetailsPage) settingsListener.activity).hideProgressDialog();
                ((EventDetailsPage) settingsListener.activity).cancelAdapterTask();
            }
            else {
                if (settingsListener.activity != null && settingsListener.activity instanceof AutoSuggest)
                    ((AutoSuggest)settingsListener.activity).showDialog();
                AppSessionUtils.handleDetectedLocation(settingsListener.activity, null, settingsListener.requestCode, settingsListener.listener, location);
            }
            // The location is stored only after routing, and the tracker is cleared last, so an
            // exception from a routing branch skips both steps.
            LocationHelper.getInstance().storeLocation(location);
            try {
                settingsListener.tracker.locationRequest = null;
                settingsListener.tracker.locationClient2 = null;
            } catch (Exception exception) {}
        } else {
            // No last known location: ask for a fresh update
            LocationServices.getFusedLocationProviderClient(settingsListener.activity).requestLocationUpdates(settingsListener.tracker.locationRequest, new LocationUpdateCallback(this), Looper.myLooper());
        }
    }
}
