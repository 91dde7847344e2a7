package com.velrevan.search.eraserMap.screen;

import com.peldelia.helpers.RouteEngine;
import com.squareup.otto.Bus;

/**
 * The presenter of the route-mode panel, made with the route engine, its callback, the event bus
 * and the screen state.
 */
public class RouteModePresenter {

    final RouteEngine routeEngine;
    final RouteCallback routeCallback;
    final Bus bus;
    final ScreenStateHolder screenStateHolder;

    public RouteModePresenter(RouteEngine routeEngine, RouteCallback routeCallback, Bus bus,
                              ScreenStateHolder screenStateHolder) {
        this.routeEngine = routeEngine;
        this.routeCallback = routeCallback;
        this.bus = bus;
        this.screenStateHolder = screenStateHolder;
    }
}
