package com.velrevan.search.notification;

import android.app.Activity;

import com.velrevan.search.Prefs;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.webview.SharedPrefs;

/**
 * Gets the device's udid from the server (ContactSync), stores it under "Udid" and tells the
 * screen that asked (the splash sets comeFromSplashScreen).
 */
public class FetchUniqueDeviceID implements ContactSyncCallback {
    private final Activity activity;
    private final Activity callback;
    public boolean comeFromSplashScreen;

    /** callback is the asking screen, told through UniqueIDCallBack when it implements it. */
    public FetchUniqueDeviceID(Activity activity, Activity callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void fetchUniqueDeviceId() {
        String country = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in");
        ContactSync.getInstance(activity).fetchUdid(country, PrefKeys.getCountryDialCode(activity, country),
                "GET_UDID_ONLY_REQUESTTAG", this);
    }

    @Override
    public void onUdidSuccess(String message, String udid, String tag) {
        Prefs.putString(activity, "Udid", udid);
        if (callback instanceof UniqueIDCallBack) {
            ((UniqueIDCallBack) callback).onUniqueIdReceived();
        }
    }

    @Override
    public void onUdidFailure(String failureMessage, String udid) {
    }

    @Override
    public void onRatingFailure(String failureMessage, String udid) {
    }

    @Override
    public void onUploadFailure(String failureMessage, String udid) {
    }
}
