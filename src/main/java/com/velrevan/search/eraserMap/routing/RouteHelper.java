package com.velrevan.search.eraserMap.routing;

/**
 * Helps the route controller with the route it shows.
 */
public class RouteHelper {
}
