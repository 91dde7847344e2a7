package com.velrevan.search.eraserMap.core;

/**
 * Reads the intents the map screen is opened with.
 */
public class IntentParser {
}
