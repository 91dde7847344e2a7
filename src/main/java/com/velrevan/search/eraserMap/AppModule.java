package com.velrevan.search.eraserMap;

import android.app.Application;

import com.peldelia.android.graphics.MapView;
import com.peldelia.android.search.PeldeliaSearch;
import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.IntentParser;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.core.PreferenceHelper;
import com.velrevan.search.eraserMap.core.RouteStore;
import com.velrevan.search.eraserMap.core.TileHandler;
import com.velrevan.search.eraserMap.screen.MainPresenter;
import com.velrevan.search.eraserMap.screen.RouteQuery;
import com.velrevan.search.eraserMap.screen.ScreenStateHolder;
import com.velrevan.search.eraserMap.util.BuildInfo;
import com.velrevan.search.eraserMap.util.ConfigHelper;
import com.velrevan.search.eraserMap.view.MapViewManager;

/**
 * The application-wide module of the map component (AppComponent): it is made from the
 * application, whose context the map's dependencies are built with.
 */
public class AppModule {

    final Application application;

    private MapView mapView;

    public AppModule(Application application) {
        this.application = application;
    }

    /** The one map view that the map controller and the map view manager share. */
    private MapView mapView() {
        if (mapView == null) {
            mapView = new MapView(application);
        }
        return mapView;
    }

    Map provideMap() {
        return new Map(mapView());
    }

    AppSettings provideSettings() {
        return new AppSettings(application);
    }

    Bus provideEventBus() {
        return new Bus();
    }

    AppLogger provideAppLogger() {
        return new AppLogger();
    }

    RouteQuery provideRouteQuery(Map map, AppSettings settings, Bus bus, AppLogger logger) {
        return new RouteQuery(map, settings, bus, logger);
    }

    PreferenceHelper providePreferenceHelper(AppSettings settings) {
        return new PreferenceHelper(settings);
    }

    PermissionManager providePermissionManager() {
        return new PermissionManager(application);
    }

    TileHandler provideTileHandler() {
        return new TileHandler();
    }

    AppConfig provideAppConfig() {
        return new AppConfig();
    }

    MainPresenter provideMainPresenter(RouteQuery routeQuery, Bus bus, PreferenceHelper preferenceHelper,
            AppSettings settings, ScreenStateHolder screenStateHolder, RouteStore routeStore,
            PermissionManager permissionManager, Map map, TileHandler tileHandler, AppLogger logger,
            AppConfig appConfig) {
        return new MainPresenter(routeQuery, bus, preferenceHelper, settings, screenStateHolder, routeStore,
                permissionManager, map, tileHandler, logger, appConfig);
    }

    IntentParser provideIntentParser() {
        return new IntentParser();
    }

    PeldeliaSearch providePeldeliaSearch() {
        return new PeldeliaSearch();
    }

    MapViewManager provideMapViewManager() {
        return new MapViewManager(mapView());
    }

    ConfigHelper provideConfigHelper(AppConfig appConfig) {
        return new ConfigHelper(appConfig);
    }

    BuildInfo provideBuildInfo() {
        return new BuildInfo();
    }
}
