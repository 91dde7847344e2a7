package com.velrevan.search.eraserMap.screen;

import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.PermissionManager;
import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.core.RouteStore;
import com.velrevan.search.eraserMap.core.TileHandler;

/**
 * The map screen's presenter. The location callbacks move the map through its map controller.
 */
public class MainPresenter {

    final RouteQuery routeQuery;
    final Bus bus;
    final PreferenceHelper preferenceHelper;
    final AppSettings settings;
    final ScreenStateHolder screenStateHolder;
    final RouteStore routeStore;
    final PermissionManager permissionManager;
    final Map map;
    final TileHandler tileHandler;
    final AppLogger logger;
    final AppConfig appConfig;

    public MainPresenter(RouteQuery routeQuery, Bus bus, PreferenceHelper preferenceHelper, AppSettings settings,
                         ScreenStateHolder screenStateHolder, RouteStore routeStore,
                         PermissionManager permissionManager, Map map, TileHandler tileHandler, AppLogger logger,
                         AppConfig appConfig) {
        this.routeQuery = routeQuery;
        this.bus = bus;
        this.preferenceHelper = preferenceHelper;
        this.settings = settings;
        this.screenStateHolder = screenStateHolder;
        this.routeStore = routeStore;
        this.permissionManager = permissionManager;
        this.map = map;
        this.tileHandler = tileHandler;
        this.logger = logger;
        this.appConfig = appConfig;
    }

    public Map getMapController() {
        return map;
    }
}
