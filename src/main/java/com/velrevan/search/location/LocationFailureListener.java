/*
 * Handles a failed last-location read. It clears the helper's request state, then reports failure
 * to a live TaxiLandingPage or InternalWebview, or else falls back to fetchDetectedCountry, which
 * sends no coordinates.
 */
package com.velrevan.search.location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.webview.InternalWebview;

class LocationFailureListener implements OnFailureListener {
    final SettingsCheckListener listener;

    LocationFailureListener(SettingsCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        try {
            listener.helper.locationRequest = null;
            listener.helper.locationClient = null;
        } catch (Exception ex) {

        }
        if (listener.activity != null && !listener.activity.isFinishing() && listener.activity instanceof TaxiLandingPage) {
            ((TaxiLandingPage) listener.activity).refreshLocation();
        } else if (listener.activity != null && !listener.activity.isFinishing() && listener.activity instanceof InternalWebview) {
            ((InternalWebview) listener.activity).onLocationFailed();
        } else {
            // SelectPincode and finishing activities also land here; fetchDetectedCountry may
            // itself cancel the callback when the running and detected countries differ.
            LocationHelper.fetchDetectedCountry(listener.activity, listener.callback);
        }
    }
}
