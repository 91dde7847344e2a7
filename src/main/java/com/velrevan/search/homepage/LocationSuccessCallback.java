/*
 * Acts on the last known location. For request codes 1236 to 1238 it centres the MainActivity map
 * at zoom 16 and passes the code on. For EVENT_DETAILS_REQUEST_CODE on an EventDetailsPage it
 * stops the progress and clears the adapter. Any other code goes to AutoSuggest, when the activity
 * is one, and then to SessionHelper. Every non-null fix is then stored and the tracker's request
 * and client are cleared. A null fix instead starts live updates through FallbackLocationCallback.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.movieresultpage.EventDetailsPage;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.peldelia.tangram.LngLat;

class LocationSuccessCallback implements OnSuccessListener<Location> {
    final LocationFetchCallback parent;

    LocationSuccessCallback(LocationFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // request codes coming from the map screen
            if ( ( parent.requestCode ==  1236 )
                    || ( parent.requestCode ==  1237 )
                    || ( parent.requestCode ==  1238 ) ) {
                // These codes assume the activity is a MainActivity; the cast is unchecked.
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                LngLat lngLat = new LngLat();
                lngLat.latitude = lat;
                lngLat.longitude = lng;
                ((MainActivity)parent.activity).presenter.getMapController().moveToLocation(lngLat,
                        16.0F);
                ((MainActivity)parent.activity).handleActivityResultCode( parent.requestCode );
            } else if ( (parent.requestCode == ResultPageFragment.EVENT_DETAILS_REQUEST_CODE)
                    && (parent.activity != null )
                    && (parent.activity instanceof EventDetailsPage)
                    ) {
                ((EventDetailsPage) parent.activity).dismissProgress();
                ((EventDetailsPage) parent.activity).clearAdapter();
            } else {
                // The activity is checked for AutoSuggest, but SessionHelper.handleLocation is
                // called either way, with null as its second argument.
                if (parent.activity != null
                        && parent.activity instanceof AutoSuggest) {
                    ((AutoSuggest) parent.activity).onLocationFetched(location);
                }
                SessionHelper.handleLocation(parent.activity, null,
                        parent.requestCode, parent.callback, location);
            }

            // Runs after whichever branch was taken, so each non-null fix is stored.
            LocationHelper.getInstance().storeLocation(location);
            try {
                parent.analytics.locationRequest = null;
                parent.analytics.locationClient2 = null;
            } catch (Exception ignored) {
            }
        } else  {
            // Task success listeners added without an executor run on the main thread, so
            // myLooper() is the main looper. This path reuses the tracker's locationRequest and
            // leaves it set.
            LocationServices.getFusedLocationProviderClient(parent.activity).requestLocationUpdates(parent.analytics.locationRequest,
                    new FallbackLocationCallback(this), Looper.myLooper());
        }
    }
}
