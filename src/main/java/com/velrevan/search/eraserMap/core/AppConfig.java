package com.velrevan.search.eraserMap.core;

/**
 * The map module's configuration, handed to the map screen and its config helper.
 */
public class AppConfig {
}
