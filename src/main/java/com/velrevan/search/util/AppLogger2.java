/*
 * Declares tagged and untagged static logging calls whose bodies are empty, so calling them has no
 * effect. The other forms callers use go to these two.
 */
package com.velrevan.search.util;

public class AppLogger2 {

    public static void logWithTag(String tag, String message) {
    }

    public static void logMessage(String message) {
    }

    public static void logMessage(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void log(String message) {
        logMessage(message);
    }

    public static void debug(String message) {
        logMessage(message);
    }

    public static void printMessage(String message) {
        logMessage(message);
    }

    public static void logException(String message) {
        logMessage(message);
    }

}
