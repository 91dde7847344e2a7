package com.velrevan.search.notification;

import android.content.Context;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;

/**
 * Registers the device's push token with the server for the running country, once a token and a
 * udid are stored; AppForeground and RegistrationIntentService call it.
 */
public class JustDialNotification {
    private final Context context;

    public JustDialNotification(Context context) {
        this.context = context;
    }

    public void register() {
        AnalyticsTracker.getInstance().registerFcmToken(SharedPrefs.getStringOrDefault(context, "jd_running_country", "in"));
    }
}
