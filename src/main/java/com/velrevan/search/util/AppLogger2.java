/*
 * Declares tagged and untagged static logging calls whose bodies are empty, so calling them has no
 * effect.
 */
package com.velrevan.search.util;

public class AppLogger2 {

    public static void logWithTag(String tag, String message) {
    }

    public static void logMessage(String message) {
    }

}
