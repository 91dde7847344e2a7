package com.velrevan.search.eraserMap.util;

import com.velrevan.search.eraserMap.core.AppConfig;

/**
 * Reads values from the map module's configuration.
 */
public class ConfigHelper {

    final AppConfig appConfig;

    public ConfigHelper(AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
