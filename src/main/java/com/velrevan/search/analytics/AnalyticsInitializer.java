/*
 * Sets up Google Analytics for one tracking ID and keeps the analytics instance and its tracker in
 * public static fields for the rest of the app. The tracker reports exceptions and activity views.
 * If the default uncaught-exception handler is already GA's ExceptionReporter, it is given the
 * caller's parser, which builds the crash descriptions.
 */
package com.velrevan.search.analytics;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsInitializer {
    public static Tracker tracker;
    public static GoogleAnalytics analytics;

    public static GoogleAnalytics initialize(Context context, String trackingId, ExceptionParser crashReportParser) {
        analytics = GoogleAnalytics.getInstance(context);
        // 30 * 60 is 1800 seconds, so queued hits are sent every half hour.
        analytics.setLocalDispatchPeriod(30 * 60);
        tracker = analytics.newTracker(trackingId);
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        Thread.UncaughtExceptionHandler previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (previousExceptionHandler != null && previousExceptionHandler instanceof ExceptionReporter) {
            ExceptionReporter gaExceptionHandler = (ExceptionReporter) previousExceptionHandler;
            gaExceptionHandler.setExceptionParser(crashReportParser);
            Thread.setDefaultUncaughtExceptionHandler(gaExceptionHandler);
        }
        return analytics;
    }
}
