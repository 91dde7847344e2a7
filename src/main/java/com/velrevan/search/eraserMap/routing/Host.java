package com.velrevan.search.eraserMap.routing;

/**
 * The routing host that the route controller sends its requests to.
 */
public class Host {
}
