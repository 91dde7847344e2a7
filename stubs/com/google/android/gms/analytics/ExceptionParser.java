/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.ExceptionParser (gms analytics,
 * not served by Maven Central): turns an uncaught exception into the description that is reported.
 */
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable t);
}
