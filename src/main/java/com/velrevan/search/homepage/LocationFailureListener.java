/*
 * Handles a failed location task. It clears the tracker's locationRequest and locationCallback,
 * writes a log line and shows a short toast that includes the exception message. Any exception
 * along the way is swallowed.
 */
package com.velrevan.search.homepage;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartUtils;

class LocationFailureListener implements OnFailureListener {

    private final AnalyticsTracker tracker;

    LocationFailureListener(AreaDetectListener areaDetectListener){
        this.tracker = areaDetectListener.tracker;
    }

    LocationFailureListener(LocationSettingsSuccessListener settingsListener){
        this.tracker = settingsListener.tracker;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        try {
            tracker.locationRequest = null;
            tracker.locationClient2 = null;
            JdMartUtils.log("Kiran here area detect0000 ");
            // String concatenation turns a null message into the text "null", so the toast is
            // still shown.
            Toast.makeText(VectorApp.getInstance(),"fuse location failed 1234 5678 9678"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }catch (Exception ex){}
    }

}
