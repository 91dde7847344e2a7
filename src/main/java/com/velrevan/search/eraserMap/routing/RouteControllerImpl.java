package com.velrevan.search.eraserMap.routing;

import com.peldelia.helpers.RouteEngine;
import com.squareup.otto.Bus;

/**
 * The route controller, made with the route engine, its helper, the event bus and the routing host.
 */
public class RouteControllerImpl implements RouteController {

    final RouteEngine routeEngine;
    final RouteHelper routeHelper;
    final Bus bus;
    final Host host;

    public RouteControllerImpl(RouteEngine routeEngine, RouteHelper routeHelper, Bus bus, Host host) {
        this.routeEngine = routeEngine;
        this.routeHelper = routeHelper;
        this.bus = bus;
        this.host = host;
    }
}
