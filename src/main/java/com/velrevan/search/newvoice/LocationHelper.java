/*
 * Gets one location fix from whichever of the GPS and network providers is enabled, then passes it
 * to a callback supplied by the caller. startLocationUpdates stores the context and callback,
 * fetches the system LocationManager when it is first needed, and checks both providers. If
 * neither coarse nor fine permission is held, it requests fine location; otherwise it registers
 * one listener for each enabled provider. The first listener to get a fix notifies the callback
 * and unregisters both listeners. stopLocationUpdates cancels both listeners before any fix
 * arrives.
 */
package com.velrevan.search.newvoice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationHelper {

    Context context;
    /**
     * Provider flags set by the most recent startLocationUpdates call. If isProviderEnabled
     * throws, the flag keeps its previous value, which starts as false.
     */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Fetched on the first startLocationUpdates call and reused by later calls, by the listeners
     * and by stopLocationUpdates.
     */
    LocationManager locationManager;
    /**
     * Replaced on every startLocationUpdates call, so only the most recent callback receives the
     * fix.
     */
    LocationCallback locationCallback;

    //Define a listener that responds to location updates
    LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // We got a location update. Notify the callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission request runs only when both coarse and fine permission are
                // missing. The callback below is notified either way.
                if (ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            2);
                }
            }
            locationCallback.onLocationFound(location);
            // Removing this listener and the network listener makes the first fix from either
            // provider end the whole request.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    };

    /**
     * Does the same as gpsListener for the network provider. Whichever listener fires first
     * removes both.
     */
    LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // We got a location update. Notify the callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity)context,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            2);
                }
            }
            locationCallback.onLocationFound(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    };

    /**
     * Returns true only after registering at least one listener. It returns false when both
     * providers are off or when permission had to be requested, and then no listener is
     * registered. A permission request casts the context to Activity, so the context must be an
     * Activity in that case.
     */
    public boolean startLocationUpdates(Context context, LocationCallback aLocationCallback) {
        this.context = context;
        locationCallback = aLocationCallback;

        if(locationManager == null)
        {
            //Acquire a reference to the system Location Manager
            locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        }

        // Each provider check has its own try block, so an exception from one check does not skip
        // the other.
        try
        {
            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            SpeechLogger.logMessage("GPS ", "Application use GPS Service");
        }
        catch(Exception e)
        {
            SpeechLogger.logError(e.toString());
        }

        try
        {

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            SpeechLogger.logMessage("GPS ",
                    "Application use Network State to get GPS coordinates");
        }
        catch (Exception e)
        {
            SpeechLogger.logError(e.toString());
        }

        if(gpsEnabled || networkEnabled)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Holding either coarse or fine permission is enough to continue.
                if (ContextCompat.checkSelfPermission(this.context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(this.context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity)this.context,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            2);
                    return false;
                }
            }

            // A minimum time and distance of 0 ask the provider for updates as often as it can
            // give them.
            if(gpsEnabled)
            {
                // Register the listener with the Location Manager to receive location updates
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
            }

            if(networkEnabled)
            {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Exceptions are caught and ignored. Calling this before startLocationUpdates, while
     * locationManager is still null, therefore does nothing.
     */
    public void stopLocationUpdates()
    {
        try {
            locationManager.removeUpdates(networkListener);
        }
        catch (Exception e)
        {

        }

        try {
            locationManager.removeUpdates(gpsListener);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Implemented by callers of startLocationUpdates to receive the fix.
     */
    public static abstract class LocationCallback
    {
        public abstract void onLocationFound(Location location);
    }
}
