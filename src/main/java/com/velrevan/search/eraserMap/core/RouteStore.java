package com.velrevan.search.eraserMap.core;

/**
 * Holds the route the map screen shows, handed to its presenter.
 */
public class RouteStore {
}
