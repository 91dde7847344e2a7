/*
 * Handles the result of a location lookup for an AreaDetectListener. A non-null location marks the
 * tracker as detected and is routed to the requesting screen, chosen by requestCode and by the
 * activity or fragment type. It is then stored through LocationHelper, and the tracker's request
 * and callback handles are cleared. A null location instead starts fresh updates with the
 * tracker's locationRequest and a LocationUpdateCallback, which later dispatches the fix through
 * this object's areaDetectListener.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.b2b.B2bDetailsFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.marketplace.LocationPickerDialog;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.ondemandservice.NearMeBottomSheet;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.peldelia.tangram.LngLat;

class LocationSuccessListener implements OnSuccessListener<Location> {
    /**
     * Shared detection state: tracker, activity, fragment, requestCode and actionListener. It is
     * package-visible so that LocationUpdateCallback can read it through this listener.
     */
    final AreaDetectListener areaDetectListener;

    /**
     * Request context when the lookup was started by LocationSettingsSuccessListener; null on the
     * AreaDetectListener path. NearbyLocationCallback reads it through this listener.
     */
    final LocationSettingsSuccessListener settingsListener;

    LocationSuccessListener(AreaDetectListener areaDetectListener){
        this.areaDetectListener = areaDetectListener;
        this.settingsListener = null;
    }

    LocationSuccessListener(LocationSettingsSuccessListener settingsListener){
        this.areaDetectListener = null;
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Location location) {
        if (settingsListener != null) {
            onSettingsLocation(location);
            return;
        }
        JdMartUtils.log("Kiran here area detect0 "+location);
        if (location != null) {
            // The flag is raised before dispatch; the update path in LocationUpdateCallback never
            // sets it. The chain below stops at its first match. The result, detail,
            // B2bDetailsFragment and event screens are refreshed only when requestCode equals
            // LOCATION_PERMISSION_REQUEST_CODE. NearMeBottomSheet and LocationPickerDialog are
            // served for any code.
            areaDetectListener.tracker.isLocationDetected = true;
            // request codes handled by the map screen
            if (areaDetectListener.requestCode==1236||areaDetectListener.requestCode==1237||areaDetectListener.requestCode==1238||areaDetectListener.requestCode==1279||areaDetectListener.requestCode==1280||areaDetectListener.requestCode==1281) {

                // For the map request codes the activity must be a MainActivity, or the cast
                // throws. The map is animated to the fix with the argument 16 before
                // handleActivityResult runs. Unlike LocationUpdateCallback there is no early
                // return, so the storing and clearing below still happen.
                LngLat first = new LngLat();
                first.latitude = location.getLatitude();
                first.longitude = location.getLongitude();
                ((MainActivity)areaDetectListener.activity).mapPlaceStore.getMapView().animateTo(first, 16);

                ((MainActivity)areaDetectListener.activity).handleActivityResult(areaDetectListener.requestCode);
            }
            else if (areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && areaDetectListener.fragment!=null && areaDetectListener.fragment instanceof ResultPageFragment) {
                ((ResultPageFragment) areaDetectListener.fragment).dismissProgressDialog();
                ((ResultPageFragment) areaDetectListener.fragment).refreshLocation();
            }
            else if (areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && areaDetectListener.fragment!=null && areaDetectListener.fragment instanceof DetailsPageFragment) {
                ((DetailsPageFragment) areaDetectListener.fragment).hideLoadingDialog();
                ((DetailsPageFragment) areaDetectListener.fragment).refreshSections();
            }else if (areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && areaDetectListener.fragment!=null && areaDetectListener.fragment instanceof B2bDetailsFragment) {
                ((B2bDetailsFragment) areaDetectListener.fragment).dismissProgress();
                ((B2bDetailsFragment) areaDetectListener.fragment).refreshSections();
            }else if (areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && areaDetectListener.fragment!=null && areaDetectListener.fragment instanceof EventDetailFragment) {
                ((EventDetailFragment) areaDetectListener.fragment).hideProgress();
                ((EventDetailFragment) areaDetectListener.fragment).reloadForLocation();
            } else if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof NearMeBottomSheet) {
                ((NearMeBottomSheet) areaDetectListener.fragment).hideProgress();
                JdMartUtils.log("Kiran here area detect");
                ((NearMeBottomSheet) areaDetectListener.fragment).onLocationDetected(location);
            } else if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof LocationPickerDialog){
                ((LocationPickerDialog) areaDetectListener.fragment).hideProgress();
                ((LocationPickerDialog) areaDetectListener.fragment).reverseGeocode(location);
            } else {
                // Fallback for every other case. For example, an EventDetailFragment with a
                // different requestCode lands here, gets no progress call and goes straight to
                // handleDetectedLocation. Screens that match a check below show their progress
                // first.
                if (areaDetectListener.activity != null && areaDetectListener.activity instanceof AutoSuggest) {
                    ((AutoSuggest) areaDetectListener.activity).showDialog();
                }
                if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) areaDetectListener.fragment).showProgressDialog();
                }
                if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof CitySearchDialog) {
                    ((CitySearchDialog) areaDetectListener.fragment).showProgress();
                }
                if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof ResultFilterFragment) {
                    ((ResultFilterFragment) areaDetectListener.fragment).showDialog();
                }
                try {if (areaDetectListener.fragment != null && areaDetectListener.fragment instanceof NearMeBottomSheet) {
                    JdMartUtils.log("Kiran here area detect123");
                    ((NearMeBottomSheet) areaDetectListener.fragment).showDialog();
                }}catch (Exception e){}
                AppSessionUtils.handleDetectedLocation(areaDetectListener.activity, areaDetectListener.fragment, areaDetectListener.requestCode, areaDetectListener.listener, location);
            }
            // Stored after dispatch, whereas LocationUpdateCallback stores before it. Anything the
            // handlers above run happens before this call.
            LocationHelper.getInstance().storeLocation(location);
            try {
                // Releases the tracker's request and callback handles once a location has been
                // delivered.
                areaDetectListener.tracker.locationRequest = null;
                areaDetectListener.tracker.locationClient2 = null;
            }catch (Exception e){}

        } else {

            // no last known location: ask for a fresh update
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(areaDetectListener.activity);
            JdMartUtils.log("Kiran here area detect01 "+location);
            // The callback gets this listener, so its results are dispatched through the same
            // areaDetectListener. On this path location is null.
            LocationUpdateCallback locationCallback = new LocationUpdateCallback(this,location,fusedLocationProviderClient);
            // The request object comes from the tracker, which the non-null path above sets to
            // null after a delivery. Updates arrive on the calling thread's Looper. The callback
            // removes itself after its first fix or when location becomes unavailable.
            fusedLocationProviderClient.requestLocationUpdates(areaDetectListener.tracker.locationRequest, locationCallback, Looper.myLooper());
            JdMartUtils.log("Kiran here area detect000 ");
        }
    }

    /**
     * A cached fix is routed as NearbyLocationCallback routes a fresh one, then stored, and the
     * tracker's request handles are cleared. Without one, fresh updates go to a
     * NearbyLocationCallback.
     */
    private void onSettingsLocation(Location location) {
        if (location != null) {
            new NearbyLocationCallback(this).deliver(location);
            LocationHelper.getInstance().storeLocation(location);
            try {
                settingsListener.tracker.locationRequest = null;
                settingsListener.tracker.locationClient2 = null;
            } catch (Exception e) {}
        } else {
            LocationServices.getFusedLocationProviderClient(settingsListener.activity)
                    .requestLocationUpdates(settingsListener.tracker.locationRequest, new NearbyLocationCallback(this), Looper.myLooper());
        }
    }
}
