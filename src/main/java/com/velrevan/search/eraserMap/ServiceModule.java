package com.velrevan.search.eraserMap;

import com.peldelia.helpers.RouteEngine;
import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.core.RouteStore;
import com.velrevan.search.eraserMap.screen.RouteCallback;
import com.velrevan.search.eraserMap.screen.RouteModePresenter;
import com.velrevan.search.eraserMap.screen.ScreenStateHolder;

/**
 * The map component's routing module: the map module's saved search and route engine, and the
 * screen state, route store and route-mode presenter. Every method returns a new instance.
 */
public class ServiceModule extends EraserMapModule {

    ScreenStateHolder provideScreenStateHolder() {
        return new ScreenStateHolder();
    }

    RouteStore provideRouteStore() {
        return new RouteStore();
    }

    RouteCallback provideRouteCallback() {
        return new RouteCallback();
    }

    RouteModePresenter provideRouteModePresenter(RouteEngine routeEngine, RouteCallback routeCallback, Bus bus,
            ScreenStateHolder screenStateHolder) {
        return new RouteModePresenter(routeEngine, routeCallback, bus, screenStateHolder);
    }
}
