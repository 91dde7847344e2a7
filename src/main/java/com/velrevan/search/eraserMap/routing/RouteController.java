package com.velrevan.search.eraserMap.routing;

/**
 * The map screen's route controller.
 */
public interface RouteController {
}
