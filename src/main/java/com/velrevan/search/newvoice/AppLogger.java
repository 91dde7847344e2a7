package com.velrevan.search.newvoice;

/**
 * Debug logging of the shopping and voice screens; the messages go to DebugLog.
 */
public class AppLogger {

    public static void logInfo(String tag, String message) {
        DebugLog.logInfo(tag, message);
    }

    public static void debug(String tag, String message) {
        DebugLog.logInfo(tag, message);
    }

    public static void logPair(String tag, String value) {
        DebugLog.logPair(tag, value);
    }

    public static void logVerbose(String message) {
        DebugLog.logVerbose(message);
    }

    public static void verbose(String message) {
        DebugLog.logVerbose(message);
    }

    public static void logDebug(String message) {
        DebugLog.logDebug(message);
    }
}
