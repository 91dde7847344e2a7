package com.velrevan.search.eraserMap.screen;

/**
 * Hears the answers of route requests for the route-mode presenter.
 */
public class RouteCallback {
}
