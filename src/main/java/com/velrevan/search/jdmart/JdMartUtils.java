/*
 * Static helper with one log method that takes a message string; the other log levels go to it.
 */
package com.velrevan.search.jdmart;

public class JdMartUtils
{
    public static void log(String s)
    {
    }

    public static void logDebug(String s)
    {
        log(s);
    }

    public static void logMessage(String s)
    {
        log(s);
    }

    public static void logVerbose(String s)
    {
        log(s);
    }

    public static void logInfo(String s)
    {
        log(s);
    }

    public static void logEvent(String s)
    {
        log(s);
    }

    public static void logData(String s)
    {
        log(s);
    }

    public static void printLog(String s)
    {
        log(s);
    }
}
