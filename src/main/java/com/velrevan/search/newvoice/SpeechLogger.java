/*
 * Static entry points called from code such as LocationHelper. Their arguments are accepted and
 * ignored.
 */
package com.velrevan.search.newvoice;

/**
 * Logging hooks; every call is a no-op.
 */

public class SpeechLogger {

    public static void logMessage(String prefix, String message) {
    }

    public static void logError(String message) {
    }

    public static void logDebug(String message) {
    }

    public static void logException(String message, Throwable exception) {
    }

    public static void logWarning(String prefix, String message) {
    }
}
