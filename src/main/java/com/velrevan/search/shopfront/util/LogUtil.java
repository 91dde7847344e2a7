/*
 * Static logging helpers that take a tag, or an object whose simple class name becomes the tag.
 * The tagged methods have empty bodies, so every call returns without any output.
 */
package com.velrevan.search.shopfront.util;

public class LogUtil {

	public static void logInfoFor(Object classObject, String message,boolean isLogsEnabled) {
		// A null object skips the call instead of throwing on getClass().
		if(classObject!=null)
			logInfo(classObject.getClass().getSimpleName(), message, isLogsEnabled);
	}

	// Intentionally empty: logging is disabled
	public static void logInfo(String tag, String message,boolean isLogsEnabled) {
	}
	
	public static void logVerboseFor(Object classObject, String message,boolean isLogsEnabled) {
		if(classObject!=null)
			logVerbose(classObject.getClass().getSimpleName(), message, isLogsEnabled);
	}

	// Intentionally empty: logging is disabled
	public static void logVerbose(String tag, String message,boolean isLogsEnabled) {
	}

}
