package com.velrevan.search.location;

import androidx.annotation.NonNull;

import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.webview.InternalWebview;

import k.e.a.d.k.OnFailureListener;

/**
 * Handles a failed fetch of the last known location.
 *
 * <p>Notifies a taxi landing page or internal web view, otherwise falls back to
 * {@link LocationHelper#refreshCityIfSameCountry}.</p>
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
            settingsListener.locationHelper.fusedClient = null;
        } catch (Exception ex) {
        }
        // A live TaxiLandingPage refreshes and a live InternalWebview gets an empty JS callback.
        // Anything else falls back to refreshCityIfSameCountry, which needs no coordinates.
        if (settingsListener.activity == null || settingsListener.activity.isFinishing() || !(settingsListener.activity instanceof TaxiLandingPage)) {
            if (settingsListener.activity == null || settingsListener.activity.isFinishing() || !(settingsListener.activity instanceof InternalWebview)) {
                LocationHelper.refreshCityIfSameCountry(settingsListener.activity, settingsListener.callback);
            } else {
                ((InternalWebview) settingsListener.activity).invokeEmptyJsCallback();
            }
        } else {
            ((TaxiLandingPage) settingsListener.activity).refreshLocation();
        }
    }
}
