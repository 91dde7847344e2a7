/*
 * Wraps android.util.Log so each call can be switched off by a flag, and lets an object's simple
 * class name serve as the tag.
 */
package com.velrevan.search.shopfront.util;

import android.util.Log;

/**
 * SystemLog is a helper class to log error and debug messages.
 */
public class SystemLog {

    public static void logDebug(String tag, String message, boolean showLog) {

        if (showLog) {
            Log.d(tag, message);
        }
    }

    /** A debug message, as logDebug. */
    public static void log(String tag, String message, boolean showLog) {
        logDebug(tag, message, showLog);
    }

    public static void logError(String tag, String message, boolean showLog) {

        if (showLog) {
            Log.e(tag, message);
        }
    }

    /**
     * A null object logs nothing; otherwise the message always shows, tagged by class name, e.g.
     * an APIObserver argument gives tag APIObserver.
     */
    public static void logDebug(Object object, String message) {

        if (object != null) {
            logDebug(object.getClass().getSimpleName(), message, true);
        }
    }

    public static void logError(Object object, String message) {

        if (object != null) {
            logError(object.getClass().getSimpleName(), message, true);
        }
    }
}
