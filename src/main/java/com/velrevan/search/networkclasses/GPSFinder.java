/*
 * Finds the device's current location for a caller that holds an Activity, picking among the GPS,
 * network and passive providers by which ones are enabled. getLocation checks the fine-location
 * permission, registers this object for updates from the chosen provider and reads that provider's
 * last known fix, discarding stale fixes except in the network-only branch. It then prefers
 * whichever stored GPS or network fix is newer and writes the coordinates to preferences.
 * onLocationChanged later replaces the fix, broadcasts an intent and unregisters this listener.
 * getLatitude, getLongitude and canGetLocation read the state left by these two paths.
 */
package com.velrevan.search.networkclasses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.AndroidMPermissionSupport;

import net.norlalix.map.Constants;

public class GPSFinder extends Activity implements LocationListener {

    private final static String TAG = GPSFinder.class.getSimpleName();
    /**
     * Public, and also written by onLocationChanged, so its value can change between a getLocation
     * call and later reads.
     */
    public Location location;
    protected LocationManager locationManager;
    private final Context context;
    private boolean isGpsEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * Set true by the both-providers, network-only and passive branches and never reset. The
     * GPS-only branch does not set it, so canGetLocation stays false there unless an earlier call
     * took another branch.
     */
    private boolean usingProvider = false;
    /**
     * These keep the last coordinates even after location is cleared. On a fresh instance they are
     * 0.0, and that value is written to preferences when no fix is found.
     */
    private double latitude;
    private double longitude;

    private Activity activity;

    /**
     * These per-provider fixes are fields, so they survive across calls; the final comparison in
     * getLocation uses gpsLocation and networkLocation even if an earlier call set them.
     */
    private Location gpsLocation = null;
    private Location networkLocation = null;
    private Location passiveLocation = null;

    private String lastProvider = null;
    /**
     * 1000 * 60 * 5 = 300000 ms between updates.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; // 5 minutes
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 100; // 100 meters


    /**
     * The Activity is used only for the permission check; the Context supplies system services,
     * preferences and the broadcast.
     */
    public GPSFinder(Context context, Activity activity) {
        this.activity = null;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Only fine-location permission is checked. Without it, getLocation returns whatever the
     * location field already holds.
     */
    public final boolean hasLocationPermission() {
        return AndroidMPermissionSupport.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint({"WrongConstant", "MissingPermission"})
    public final Location getLocation() {


        if (hasLocationPermission()) {

            try {
                locationManager = (LocationManager) this.context.getSystemService(LOCATION_SERVICE);

                // Provider states are read again on every call, so enabling or disabling a
                // provider between calls changes the branch taken.
                isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Log.d("Kiran", "isGPSEnabled Called=" + isGpsEnabled);

                Boolean isPassiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Log.d("Kiran", "isNetworkEnabled Called=" + isNetworkEnabled);
                // With both providers enabled, GPS is tried first and the network provider serves
                // as a fallback when GPS gives no recent fix.
                if (isGpsEnabled && isNetworkEnabled) {
                    usingProvider = true;
                    try {
                        if (isGpsEnabled) {
                            try {
                                LocalList.logMessage(TAG + "isGPSEnabled=" + isGpsEnabled);
                                // Registering before reading the cached fix lets onLocationChanged
                                // deliver a fresh fix later, even when the cached one is rejected
                                // as too old.
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        MIN_TIME_BW_UPDATES,
                                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                                if (locationManager != null) {
                                    LocalList.logMessage(TAG + "locationManager!=null");

                                    gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    LocalList.logMessage(TAG + "gpsloaction=" + gpsLocation);

                                    location = (gpsLocation != null) ? gpsLocation : null;

                                    LocalList.logMessage(TAG + " diff : " + location);
                                    if (location != null) {
                                        // Example: a fix taken 60000 ms ago gives diff 60000 and
                                        // is kept; one taken 200000 ms ago clears location.
                                        long diff = (System.currentTimeMillis() - gpsLocation.getTime());

                                        // only fixes younger than 150 seconds are accepted
                                        if (diff < 150000) {


                                            long time = location.getTime();
                                            latitude = location.getLatitude();
                                            // Only a GPS fix in this both-providers branch is
                                            // copied into Constants.currentLocationLat and Constants.currentLocationLong.
                                            Constants.currentLocationLat = latitude;

                                            longitude = location.getLongitude();
                                            Constants.currentLocationLong = longitude;
                                        } else {
                                            location = null;
                                        }
                                    }
                                }
                            } catch (SecurityException se) {
                                se.printStackTrace();
                                this.location = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.location = null;
                            }

                        } else {
                            location = null;
                        }
                    } catch (Exception e) {
                        location = null;
                    }

                    // Runs whenever GPS left no acceptable fix, including after a GPS failure was
                    // caught above.
                    if (isNetworkEnabled && location == null) {
                        try {
                            this.locationManager = (LocationManager) this.context.getSystemService(LOCATION_SERVICE);
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            if (this.locationManager != null) {
                                networkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                                location = (networkLocation != null) ? networkLocation : null;

                                LocalList.logMessage(TAG + " diff 2 : " + location);
                                if (location != null) {
                                    long diff = (System.currentTimeMillis() - networkLocation.getTime());
                                    // Uses the same age limit as the GPS path, but the coordinates
                                    // are not copied into Constants here.
                                    if (diff < 150000) {

                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                    } else {
                                        location = null;
                                    }
                                }


                            }
                        } catch (SecurityException e) {
                            location = null;
                        } catch (Exception e) {
                            location = null;
                        }
                    }

                } else if (isGpsEnabled) {
                    try {


                        if (isGpsEnabled) {
                            try {
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        MIN_TIME_BW_UPDATES,
                                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                                if (locationManager != null) {
                                    gpsLocation = locationManager.getLastKnownLocation((LocationManager.GPS_PROVIDER));

                                    location = (gpsLocation != null) ? gpsLocation : null;

                                    if (location != null) {
                                        long diff = (System.currentTimeMillis() - gpsLocation.getTime());

                                        if (diff < 150000) {

                                            long time = location.getTime();
                                            latitude = location.getLatitude();
                                            longitude = location.getLongitude();
                                        } else {
                                            location = null;
                                        }
                                    }

                                }
                            } catch (SecurityException se) {
                                se.printStackTrace();
                                stopLocationUpdates();
                                location = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopLocationUpdates();
                                location = null;
                            }
                        } else {
                            location = null;
                        }
                    } catch (Exception e) {
                        location = null;
                    }
                } else if (isNetworkEnabled) {
                    usingProvider = true;
                    if (isNetworkEnabled) {
                        try {
                            Log.d("Kiran", "Testing GPS Finder isNetworkEnabled Called");
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            if (this.locationManager != null) {
                                networkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                location = networkLocation;
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                } else {
                                    location = null;
                                }
                            }
                        } catch (final SecurityException e) {
                            stopLocationUpdates();
                            this.location = null;
                        } catch (final Exception e) {
                            e.printStackTrace();
                            this.location = null;
                        }
                    } else {
                        location = null;
                    }
                } else {
                    // Neither GPS nor network is enabled. If passive is also disabled, the method
                    // returns null at once and skips the preference writes below.
                    if (!isPassiveEnabled) {
                        location = null;
                        return location;
                    }
                    Log.d("Kiran", "Testing GPS Finder Passive Called");
                    usingProvider = true;
                    try {
                        // Failures in the passive branch are only printed, and location keeps
                        // whatever value it had when the exception occurred.
                        this.locationManager.requestLocationUpdates(
                                LocationManager.PASSIVE_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (locationManager != null) {
                            passiveLocation = locationManager.getLastKnownLocation((LocationManager.PASSIVE_PROVIDER));

                            location = (passiveLocation != null) ? passiveLocation : null;

                            if (location != null) {

                                long diff = (System.currentTimeMillis() - passiveLocation.getTime());

                                if (diff < 150000) {

                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                } else {
                                    location = null;
                                }

                            }
                        }
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Prefers the newer of the two stored fixes, including fixes from earlier calls or
                // ones rejected as stale above. Example: a network fix at time 2000 and a GPS fix
                // at 1000 select the network fix. Equal times, or either fix being null, leave
                // location as chosen above.
                if (networkLocation != null && gpsLocation != null && networkLocation.getTime() > gpsLocation.getTime()) {
                    location = networkLocation;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else if (networkLocation != null && gpsLocation != null && networkLocation.getTime() < gpsLocation.getTime()) {
                    location = gpsLocation;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                // Runs on every permitted call that gets here, storing the last coordinates held
                // as strings.
                Prefs.putString2(context, "ola_latitude", String.valueOf(latitude));
                Prefs.putString2(context, "ola_longitude", String.valueOf(longitude));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return this.location;
    }



    /**
     * removeUpdates unregisters this listener from every provider it was registered with, so both
     * GPS and network updates stop. Failures are only printed.
     */
    private void stopLocationUpdates() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(GPSFinder.this);
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * When a fix is held, the cached latitude is refreshed from it; otherwise the last kept value
     * is returned.
     */
    public final double getLatitude() {
        if (this.location != null) {
            this.latitude = this.location.getLatitude();
        }

        return latitude;
    }

    /**
     * Works like getLatitude: a held fix refreshes the cached longitude, and the last kept value
     * is returned otherwise.
     */
    public final double getLongitude() {
        if (this.location != null) {
            this.longitude = this.location.getLongitude();
        }

        return longitude;
    }

    /**
     * True only when a fix is held and usingProvider has been set.
     */
    public final boolean canGetLocation() {
        return (this.location == null) ? false : usingProvider;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocalList.logMessage(TAG + " on location changed " + location);
        try {
            // Takes the delivered fix as is, without the age check that getLocation applies to
            // cached fixes.
            this.location = location;
            if (this.location != null) {
                latitude = this.location.getLatitude();
                longitude = this.location.getLongitude();
            }
        } catch (final Exception e) {
            this.location = null;
        }

        try {
            // Sends an intent with a fixed action and the boolean extra "message" set to true
            // after every delivered update.
            final Intent i = new Intent("UberOlaFragment");
            i.putExtra("message", true);
            context.sendBroadcast(i);
        } catch (final Exception e) {
            e.printStackTrace();
        }


        // Unregistering after the first delivery means each registration made by getLocation
        // produces at most one callback.
        stopLocationUpdates();

    }

    /**
     * Provider and status changes are ignored; getLocation checks the providers again each time it
     * runs.
     */
    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

}
