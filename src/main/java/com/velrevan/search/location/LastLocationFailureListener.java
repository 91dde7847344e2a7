package com.velrevan.search.location;

import androidx.annotation.NonNull;

import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.webview.InternalWebview;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles a failed fetch of the last known location.
 *
 * <p>Notifies a taxi landing page or internal web view, otherwise falls back to
 * {@link LocationHelper#fetchDetectedCountry}.</p>
 */
class LastLocationFailureListener implements OnFailureListener {

    final SettingsResponseListener settingsListener;

    LastLocationFailureListener(SettingsResponseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The fields are reset first, so the fallback below does not depend on them.
        try {
            settingsListener.locationHelper.locationRequest = null;
            settingsListener.locationHelper.locationClient = null;
        } catch (Exception ex) {
        }
        // A live TaxiLandingPage refreshes and a live InternalWebview gets an empty JS callback.
        // Anything else falls back to fetchDetectedCountry, which needs no coordinates.
        if (settingsListener.activity == null || settingsListener.activity.isFinishing() || !(settingsListener.activity instanceof TaxiLandingPage)) {
            if (settingsListener.activity == null || settingsListener.activity.isFinishing() || !(settingsListener.activity instanceof InternalWebview)) {
                LocationHelper.fetchDetectedCountry(settingsListener.activity, settingsListener.callback);
            } else {
                ((InternalWebview) settingsListener.activity).onLocationFailed();
            }
        } else {
            ((TaxiLandingPage) settingsListener.activity).refreshLocation();
        }
    }
}
