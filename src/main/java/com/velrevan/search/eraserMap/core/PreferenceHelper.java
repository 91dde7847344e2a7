package com.velrevan.search.eraserMap.core;

/**
 * Reads the map screen's preferences from its settings.
 */
public class PreferenceHelper {

    final AppSettings settings;

    public PreferenceHelper(AppSettings settings) {
        this.settings = settings;
    }
}
