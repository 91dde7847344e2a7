/*
 * Receives fresh fused-location updates, requested when no last location was known, and routes the
 * first usable fix to the screen that started detection. Everything it acts on is reached through
 * successListener.areaDetectListener: the tracker's locationRequest and locationCallback, the
 * calling activity and fragment, the requestCode and an optional actionListener. When location
 * becomes unavailable, it tears the request down, closes the progress UI and shows a toast. A
 * non-null result stores the location, stops further updates and dispatches it much as
 * LocationSuccessListener does.
 */
package com.velrevan.search.homepage;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.b2b.B2bDetailsFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.marketplace.LocationPickerDialog;
import com.velrevan.search.ondemandservice.NearMeBottomSheet;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.peldelia.tangram.LngLat;

class LocationUpdateCallback extends LocationCallback {

    /**
     * Gives access to the shared AreaDetectListener state that started the request.
     */
    private final LocationSuccessListener successListener;
    /**
     * Appears only in log lines. The caller in LocationSuccessListener passes the null location
     * that caused the update request.
     */
    private final Location requestedLocation;
    /**
     * The same client that registered this callback, kept so the callback can unregister itself.
     */
    private final FusedLocationProviderClient locationClient;

    LocationUpdateCallback(LocationSuccessListener successListener, Location location, FusedLocationProviderClient locationClient){
        this.successListener = successListener;
        this.requestedLocation = location;
        this.locationClient = locationClient;
    }

    /**
     * Set by the second constructor, for LastLocationSuccessListener; the callbacks below then take
     * the onLastLocation... paths.
     */
    private LastLocationSuccessListener lastSuccessListener;

    /*
     * Receives the live location fixes that LastLocationSuccessListener requests when no last known
     * location exists, and finishes the flow the same way that class finishes for a cached fix. It
     * reaches the activity, request code, listener and tracker through
     * successListener.settingsListener, so it needs the whole LastLocationSettingsListener chain in
     * place. On the first non-null fix it stores the location, unregisters itself and routes the
     * result. If the provider reports location as unavailable, it unregisters, cancels the caller and
     * shows a toast. Both paths clear the tracker's locationRequest and pendingTask so a later
     * detection starts from scratch.
     */
    LocationUpdateCallback(LastLocationSuccessListener successListener) {
        this(null, null, null);
        this.lastSuccessListener = successListener;
    }
    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        if (lastSuccessListener != null) {
            onLastLocationAvailability(locationAvailability);
            return;
        }
        JdMartUtils.log("Kiran here area detect0123 "+requestedLocation);
        // Only an explicit "not available" report is acted on. A null argument or an "available"
        // report falls through and nothing is done.
        if ((locationAvailability != null) && (!locationAvailability.isLocationAvailable())){
            // The request is stopped before the state is reset. The three steps sit in separate
            // try blocks so that a failure in one does not skip the others.
            try {
                locationClient.removeLocationUpdates(this);
            }catch (Exception e){}
            try {
                // Clears the tracker's handles to this request, the same reset that
                // LocationFailureListener and LocationSuccessListener perform.
                this.successListener.areaDetectListener.tracker.locationRequest = null;
                this.successListener.areaDetectListener.tracker.locationClient2 = null;
            }catch (Exception e){
                JdMartUtils.log("Kiran here area detect 00013 "+e.toString());
            }
            try {
                JdMartUtils.log("Kiran here area detect0003 ");
                // Each progress check below needs a non-null activity and then picks by type.
                // instanceof is false for null, so a null fragment skips every fragment check.
                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.activity instanceof AutoSuggest) {
                    ((AutoSuggest) successListener.areaDetectListener.activity).dismissDialog();
                }
                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) successListener.areaDetectListener.fragment).dismissProgressDialog();
                }

                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.fragment instanceof CitySearchDialog) {
                    ((CitySearchDialog) successListener.areaDetectListener.fragment).dismissProgress();
                }

                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.fragment instanceof ResultFilterFragment) {
                    ((ResultFilterFragment) successListener.areaDetectListener.fragment).dismissDialog();
                }
                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.fragment instanceof DetailsPageFragment) {
                    ((DetailsPageFragment) successListener.areaDetectListener.fragment).hideLoadingDialog();
                }
                if (successListener.areaDetectListener.activity != null && successListener.areaDetectListener.fragment instanceof B2bDetailsFragment) {
                    ((B2bDetailsFragment) successListener.areaDetectListener.fragment).dismissProgress();
                }
                // actionListener may be null. When it is present it receives onCancel before the
                // toast is shown.
                if (successListener.areaDetectListener.listener != null) {
                    successListener.areaDetectListener.listener.onCancel();
                }
                Toast.makeText(VectorApp.getInstance(), "Unable to detect location please try again later", Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
        }
    }
    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (lastSuccessListener != null) {
            onLastLocationResult(locationResult);
            return;
        }
        JdMartUtils.log("Kiran here area detect012 "+requestedLocation);
        // getLastLocation gives the most recent fix in this batch, or null. A null fix is neither
        // stored nor dispatched, and the updates stay registered.
        Location recievedLocation =locationResult.getLastLocation();
        if (recievedLocation != null) {
            // The fix is stored before any screen is told, so the handlers below run after
            // storeLocation has been called.
            LocationHelper.getInstance().storeLocation(recievedLocation);
            // Removing updates after the first non-null fix turns the continuous request into a
            // single reading.
            locationClient.removeLocationUpdates(this);

            // request codes handled by the map screen
            if (this.successListener.areaDetectListener.requestCode==1236||this.successListener.areaDetectListener.requestCode==1237||this.successListener.areaDetectListener.requestCode==1238||this.successListener.areaDetectListener.requestCode==1279||this.successListener.areaDetectListener.requestCode==1280||this.successListener.areaDetectListener.requestCode==1281) {

                // Map-screen case, for example requestCode 1280. The activity must be a
                // MainActivity or the cast throws. The map is animated to the fix with the
                // argument 16, the code is passed to handleActivityResult, and the return skips
                // the fragment dispatch below.
                LngLat first = new LngLat();
                first.latitude = recievedLocation.getLatitude();
                first.longitude = recievedLocation.getLongitude();
                ((MainActivity)this.successListener.areaDetectListener.activity).mapPlaceStore.getMapView().animateTo(first, 16);

                ((MainActivity)this.successListener.areaDetectListener.activity).handleActivityResult(this.successListener.areaDetectListener.requestCode);
                return;
            }

            // The first matching branch wins. ResultPageFragment, DetailsPageFragment and
            // B2bDetailsFragment are refreshed only when requestCode equals
            // LOCATION_PERMISSION_REQUEST_CODE, while NearMeBottomSheet and LocationPickerDialog
            // are handled for any code. For example, a ResultPageFragment with that code gets
            // dismissProgressDialog and then refreshLocation; with any other code it falls through
            // to the final else.
            if (this.successListener.areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && this.successListener.areaDetectListener.fragment!=null && this.successListener.areaDetectListener.fragment instanceof ResultPageFragment) {
                ((ResultPageFragment) this.successListener.areaDetectListener.fragment).dismissProgressDialog();
                ((ResultPageFragment) this.successListener.areaDetectListener.fragment).refreshLocation();
            }
            else if (this.successListener.areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && this.successListener.areaDetectListener.fragment!=null && this.successListener.areaDetectListener.fragment instanceof DetailsPageFragment) {
                ((DetailsPageFragment) this.successListener.areaDetectListener.fragment).hideLoadingDialog();
                ((DetailsPageFragment) this.successListener.areaDetectListener.fragment).refreshSections();
            } else if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof NearMeBottomSheet) {
                ((NearMeBottomSheet) this.successListener.areaDetectListener.fragment).hideProgress();
                ((NearMeBottomSheet) this.successListener.areaDetectListener.fragment).onLocationDetected(recievedLocation);
            } else if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof LocationPickerDialog){
                ((LocationPickerDialog) this.successListener.areaDetectListener.fragment).hideProgress();
                ((LocationPickerDialog) this.successListener.areaDetectListener.fragment).reverseGeocode(recievedLocation);
            } else if (this.successListener.areaDetectListener.requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE && this.successListener.areaDetectListener.fragment!=null && this.successListener.areaDetectListener.fragment instanceof B2bDetailsFragment) {
                ((B2bDetailsFragment) this.successListener.areaDetectListener.fragment).dismissProgress();
                ((B2bDetailsFragment) this.successListener.areaDetectListener.fragment).refreshSections();
            } else {
                // Fallback: shows the progress UI that matches the activity or fragment type. It
                // then hands the fix to AppSessionUtils.handleDetectedLocation together with the
                // original requestCode and actionListener.
                if (this.successListener.areaDetectListener.activity != null && this.successListener.areaDetectListener.activity instanceof AutoSuggest) {
                    ((AutoSuggest) this.successListener.areaDetectListener.activity).showDialog();
                }
                if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) this.successListener.areaDetectListener.fragment).showProgressDialog();
                }
                if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof CitySearchDialog) {
                    ((CitySearchDialog) this.successListener.areaDetectListener.fragment).showProgress();
                }
                if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof ResultFilterFragment) {
                    ((ResultFilterFragment) this.successListener.areaDetectListener.fragment).showDialog();
                }
                try {if (this.successListener.areaDetectListener.fragment != null && this.successListener.areaDetectListener.fragment instanceof NearMeBottomSheet){
                    ((NearMeBottomSheet) successListener.areaDetectListener.fragment).showProgress();
                } }catch (Exception e){}
                AppSessionUtils.handleDetectedLocation(this.successListener.areaDetectListener.activity,
                        this.successListener.areaDetectListener.fragment, this.successListener.areaDetectListener
                                .requestCode, this.successListener.areaDetectListener.listener,
                        recievedLocation);
            }
        }else {
            // A batch with no location only writes a log line. The callback stays registered and
            // waits for the next update or an availability change.
            JdMartUtils.log("Kiran here area detect0122 "+recievedLocation);
        }
    }


    private void onLastLocationAvailability(LocationAvailability availability) {
        // A null availability is ignored; only an explicit "not available" ends the request. Each
        // cleanup step has its own try, so one that fails, such as unregistering, does not skip
        // the others.
        if (availability != null && !availability.isLocationAvailable()) {
            try {
                LocationServices.getFusedLocationProviderClient(this.lastSuccessListener.settingsListener.activity)
                        .removeLocationUpdates(this);
            } catch (Exception exception) {
            }
            try {
                this.lastSuccessListener.settingsListener.tracker.locationRequest = null;
                this.lastSuccessListener.settingsListener.tracker.locationClient2 = null;
            } catch (Exception exception) {
            }
            try {
                if (this.lastSuccessListener.settingsListener.activity != null && this.lastSuccessListener.settingsListener.activity instanceof AutoSuggest)
                    ((AutoSuggest) this.lastSuccessListener.settingsListener.activity).dismissDialog();
                if (this.lastSuccessListener.settingsListener.listener != null)
                    this.lastSuccessListener.settingsListener.listener.onCancel();
                Toast.makeText(VectorApp.getInstance(), "Unable to detect location please try again later", Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception exception) {
            }
        }
    }

    private void onLastLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // A result whose last location is null is ignored and the updates stay registered, so the
        // callback keeps waiting for a usable fix.
        if (location != null) {
            LocationHelper.getInstance().storeLocation(location);
            // Unregistering after the first usable fix makes this a one-shot request; without it
            // every later fix would route the result again.
            LocationServices.getFusedLocationProviderClient(this.lastSuccessListener.settingsListener.activity)
                    .removeLocationUpdates(this);
            try {
                this.lastSuccessListener.settingsListener.tracker.locationRequest = null;
                this.lastSuccessListener.settingsListener.tracker.locationClient2 = null;
            } catch (Exception exception) {
            }
            // These six request codes take the map path, which casts the activity to MainActivity
            // without a check, so they must only come from that activity. The map is animated to
            // the fix at zoom 16, then handleActivityResult is told which code completed. Unlike
            // LastLocationSuccessListener there is no EventDetailsPage branch here, so that case
            // falls to the generic path.
            if (this.lastSuccessListener.settingsListener.requestCode == 1236 || this.lastSuccessListener.settingsListener.requestCode == 1237 || this.lastSuccessListener.settingsListener.requestCode == 1238 || this.lastSuccessListener.settingsListener.requestCode == 1279 || this.lastSuccessListener.settingsListener.requestCode == 1280 || this.lastSuccessListener.settingsListener.requestCode == 1281) {
                LngLat lngLat = new LngLat();
                lngLat.latitude = location.getLatitude();
                lngLat.longitude = location.getLongitude();
                ((MainActivity) this.lastSuccessListener.settingsListener.activity).mapPlaceStore.getMapView().animateTo(lngLat, 16.0f);
                ((MainActivity) this.lastSuccessListener.settingsListener.activity).handleActivityResult(this.lastSuccessListener.settingsListener.requestCode);
            } else {
                // On the generic path an AutoSuggest host shows its dialog. Then
                // AppSessionUtils.handleDetectedLocation receives the fix with the original
                // request code and listener.
                if (this.lastSuccessListener.settingsListener.activity != null && this.lastSuccessListener.settingsListener.activity instanceof AutoSuggest)
                    ((AutoSuggest) this.lastSuccessListener.settingsListener.activity).showDialog();
                AppSessionUtils.handleDetectedLocation(this.lastSuccessListener.settingsListener.activity, null, this.lastSuccessListener.settingsListener.requestCode, this.lastSuccessListener.settingsListener.listener, location);
            }
        }
    }
}
