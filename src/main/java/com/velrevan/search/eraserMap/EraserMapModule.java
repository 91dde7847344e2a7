/*
 * Creates the map search objects with plain constructors, and each call returns a new instance.
 * Each Factory class in this package calls one of these methods through its static provide method.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.History;
import com.velrevan.search.eraserMap.routing.Host;
import com.velrevan.search.eraserMap.routing.RouteController;
import com.velrevan.search.eraserMap.routing.RouteControllerImpl;
import com.velrevan.search.eraserMap.routing.RouteHelper;

import com.peldelia.helpers.RouteEngine;
import com.peldelia.pelias.SavedSearch;
import com.squareup.otto.Bus;

public class EraserMapModule {

    Host newSearchState() {
        return new Host();
    }

    History newSearchModel() {
        return new History();
    }

    SavedSearch newSavedSearch() {
        return new SavedSearch();
    }

    RouteEngine newRouteEngine() {
        return new RouteEngine();
    }

    RouteHelper newRouteHelper() {
        return new RouteHelper();
    }

    /**
     * Builds nothing itself; it passes its four arguments in the same order to the
     * RouteControllerImpl constructor.
     */
    RouteController newRouteController(RouteEngine routeEngine, RouteHelper routeHelper, Bus geoProvider, Host host) {
        return new RouteControllerImpl(routeEngine, routeHelper, geoProvider, host);
    }
}
