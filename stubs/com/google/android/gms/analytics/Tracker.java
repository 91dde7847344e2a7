/*
 * Stand-in for com.google.android.gms.analytics.Tracker (gms analytics, not served by Maven
 * Central): keeps its tracking id and settings. Turning on exception reporting installs an
 * ExceptionReporter in front of the current default handler, as the real tracker does.
 */
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (enable) {
            if (!(current instanceof ExceptionReporter)) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(current));
            }
        }
    }

    public void enableAutoActivityTracking(boolean enable) {
        this.autoActivityTracking = enable;
    }
}
