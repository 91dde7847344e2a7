package com.velrevan.search.util;

/**
 * Debug logging of the result and flight screens; the messages go to AppLogger2.
 */
public class LogUtil {

    public static void log(String message) {
        AppLogger2.logMessage(message);
    }

    public static void logMessage(String message) {
        AppLogger2.logMessage(message);
    }

    public static void debug(String message) {
        AppLogger2.logMessage(message);
    }
}
