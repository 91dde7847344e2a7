/*
 * Static logging entry points with empty bodies, so every call returns immediately without
 * producing output.
 */
package com.velrevan.search.newvoice;

public class DebugLog {

    public static void logInfo(String strTag, String msg) {


    }

    public static void logException(String msg, Throwable err) {


    }

    public static void logVerbose(String strTag) {

    }

    public static void logDebug(String strTag) {

    }

    public static void logPair(String strTag, String resultString) {

    }

    public static void log(String strTag, String msg) {
        logInfo(strTag, msg);
    }

    public static void d(String strTag) {
        logDebug(strTag);
    }
}
