package com.velrevan.search.eraserMap.screen;

import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.Map;

/**
 * The route the map screen asks for, made with the map, the settings, the event bus and the logger.
 */
public class RouteQuery {

    final Map map;
    final AppSettings settings;
    final Bus bus;
    final AppLogger logger;

    public RouteQuery(Map map, AppSettings settings, Bus bus, AppLogger logger) {
        this.map = map;
        this.settings = settings;
        this.bus = bus;
        this.logger = logger;
    }
}
