package com.velrevan.android.speechutils;

import com.velrevan.search.util.AppLogger2;

/**
 * Debug logging with or without a tag; the messages go to AppLogger2.
 */
public class DebugLog {

    public static void log(String message) {
        AppLogger2.logMessage(message);
    }

    public static void log(String tag, String message) {
        AppLogger2.logWithTag(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        AppLogger2.logWithTag(tag, message);
    }

    public static void debug(String tag, String message) {
        AppLogger2.logWithTag(tag, message);
    }
}
