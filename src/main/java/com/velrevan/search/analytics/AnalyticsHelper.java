package com.velrevan.search.analytics;

import android.content.Context;

/**
 * The analytics switch as the application and the session code use it; CrashAnalyticsSetup keeps
 * the setting and sets up crash reporting to follow it.
 */
public class AnalyticsHelper {

    public static void init(Context context) {
        CrashAnalyticsSetup.setupAnalytics(context);
    }

    /** The stored setting; null when none is stored yet. */
    public static Boolean getAnalyticsEnabled(Context context) {
        return CrashAnalyticsSetup.isTrackingEnabled(context);
    }

    public static void setAnalyticsEnabled(Context context, Boolean enabled) {
        CrashAnalyticsSetup.setTrackingEnabled(context, enabled);
    }
}
