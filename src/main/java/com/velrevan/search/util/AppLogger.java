package com.velrevan.search.util;

/**
 * Debug logging of the result and detail screens; the messages go to AppLogger2.
 */
public class AppLogger {

    public static void logMessage(String message) {
        AppLogger2.logMessage(message);
    }
}
