package com.velrevan.search.homepage;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.d;
import com.google.android.gms.location.f;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;

import k.e.a.d.k.e;
import k.e.a.d.k.h_2;

/**
 * Holds the request context that the success and failure callbacks read back through parent.
 */
class LocationFetchCallback implements e<f> {
    final SelectionCallback callback;
    final int requestCode;
    final Activity activity;
    final AnalyticsTracker analytics;

    LocationFetchCallback(AnalyticsTracker analytics, Activity activity, int requestCode, SelectionCallback callback) {
        this.analytics = analytics;
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(f response) {
        String tag = VectorApp.TAG;
        h_2<Location> t = d.a(activity).u();
        // When t is null, neither callback is attached, so nothing further runs for this request.
        if (t != null) {
            t.i(new LocationSuccessCallback(this));

            t.f(new LocationFailureCallback(this));
        }
    }
}
