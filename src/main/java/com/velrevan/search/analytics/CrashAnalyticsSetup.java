/*
 * Decides whether crash analytics may run and wires up the matching uncaught-exception handling.
 * setupAnalytics reads the three-way result of isTrackingEnabled and looks up a tracking ID string
 * by resource name. It then either starts Google Analytics with a parser that builds the crash
 * report, or installs a plain handler that builds the report and forwards to the handler cached on
 * the first call. setTrackingEnabled stores the user's choice and runs setup again.
 */
package com.velrevan.search.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.ExceptionParser;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class CrashAnalyticsSetup {
    /**
     * Default handler as first seen. It is cached once, so repeated setup calls chain to it rather
     * than to a handler installed here.
     */
    private static Thread.UncaughtExceptionHandler previousExceptionHandler;
    /**
     * Sets up Google Analytics with crash reporting.
     *
     * @param context the context to use for the setup
     */
    public static void setupAnalytics(final Context context) {
        Boolean isAnalyticsEnabled = isTrackingEnabled(context);
        int idTrackAnalytic = 0;
        if ( isAnalyticsEnabled != null && isAnalyticsEnabled) {
            // getIdentifier returns 0 when no ga_trackingId string exists, which leaves
            // analyticsKey null and takes the plain-handler path.
            idTrackAnalytic = context.getResources().getIdentifier("ga_trackingId", "string", context.getPackageName());
        }
        String analyticsKey = (idTrackAnalytic != 0) ? context.getString(idTrackAnalytic) : null;
        if (previousExceptionHandler == null) {
            // Cache the default exception handler if not yet cached
            previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        if (!TextUtils.isEmpty(analyticsKey)) {
            // Setup GA if Tracking ID is set
            AnalyticsInitializer.initialize(context, analyticsKey, new ExceptionParser() {
                @Override
                public String getDescription(String s, Throwable throwable) {
                    return VectorApp.buildCrashReport(s,throwable);
                }
            });
        } else {
            // No tracking ID, and no GA. Simply hook up default crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    VectorApp.buildCrashReport(t.getName(),e);
                    if (previousExceptionHandler != null) {
                        previousExceptionHandler.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    public static void setTrackingEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.enable_analytics), enabled);
        editor.apply();
        setupAnalytics(context);
    }

    /**
     * Returns false for any package other than the alpha build, and the stored value when the
     * preference exists. Otherwise it returns false, and saves it, when the default resource is
     * not "true". A default of "true" or a failed read gives null, which setupAnalytics treats as
     * off.
     */
    public static Boolean isTrackingEnabled(Context context) {
        if (!TextUtils.equals(VectorApp.getInstance().getPackageName(), "com.velrevan.search.alpha")) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains(context.getString(R.string.enable_analytics))) {
            return prefs.getBoolean(context.getString(R.string.enable_analytics), false);
        } else {
            try {
                boolean value = TextUtils.equals(context.getResources().getString(R.string.analytics_enabled_default), "true");
                if (!value) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(context.getString(R.string.enable_analytics), false);
                    editor.apply();
                    return false;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }
}
