package com.velrevan.search.notification;

import android.app.Activity;

import com.velrevan.search.Prefs;
import com.velrevan.search.contacts.ContactSync;

/**
 * Gets the device's udid from the server (ContactSync), stores it under "Udid" and tells the
 * screen that asked (the splash sets comeFromSplashScreen).
 */
public class FetchUniqueDeviceID {
    private final Activity activity;
    private final Activity callback;
    public boolean comeFromSplashScreen;

    /** callback is the asking screen, told through UniqueIDCallBack when it implements it. */
    public FetchUniqueDeviceID(Activity activity, Activity callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void fetchUniqueDeviceId() {
        ContactSync.getInstance(activity).fetchRunningCountryUdid(udid -> {
            Prefs.putString(activity, "Udid", udid);
            if (callback instanceof UniqueIDCallBack) {
                ((UniqueIDCallBack) callback).onUniqueIdReceived();
            }
        });
    }
}
