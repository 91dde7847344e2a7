/*
 * When the last-location lookup fails, only the tracker's locationRequest and pendingTask are
 * cleared so a new detection can start. No dialog is dismissed and the ActionListener is never
 * notified.
 */
package com.velrevan.search.homepage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LastLocationFailureListener implements OnFailureListener {
     final LastLocationSettingsListener settingsListener;

     LastLocationFailureListener(LastLocationSettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }


    @Override
    public void onFailure(@NonNull Exception e) {
        try {
            settingsListener.tracker.locationRequest = null;
            settingsListener.tracker.locationClient2 = null;
        } catch (Exception exception) { }
    }
}
