/*
 * Logging hook whose log method has an empty body, so every message is discarded.
 */
package com.velrevan.search.accountsync;

public class DebugLog {
	
	public static void log(String message) {
	}

}
