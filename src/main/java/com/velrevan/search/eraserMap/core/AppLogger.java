package com.velrevan.search.eraserMap.core;

/**
 * The map module's logger, handed to the map screen, its route query and presenter.
 */
public class AppLogger {
}
