/*
 * Handles failure of the last-location task. It clears the host's location request and settings
 * client, then falls back to looking the city up without coordinates. Any exception from these
 * steps is swallowed.
 */
package com.velrevan.search.social;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LocationFailureListener implements OnFailureListener {
    final LocationSettingsListener settingsListener;
    LocationFailureListener(LocationSettingsListener settingsListener){
        this.settingsListener = settingsListener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        try {
            settingsListener.host.locationRequest = null;
            settingsListener.host.fusedLocationClient = null;
            settingsListener.host.fetchCityByIp(settingsListener.activity);
        }catch (Exception ex ){

        }
    }
}
