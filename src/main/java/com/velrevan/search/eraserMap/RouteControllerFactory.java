package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.Host;
import com.velrevan.search.eraserMap.routing.RouteController;
import com.velrevan.search.eraserMap.routing.RouteHelper;
import com.peldelia.helpers.RouteEngine;

/**
 * Holds providers rather than values, so each get() resolves the engine, helper, geo provider and
 * host anew.
 */
public final class RouteControllerFactory implements l.c.c<RouteController> {
    private final EraserMapModule module;
    private final o.a.a<RouteEngine> routeEngineProvider;
    private final o.a.a<RouteHelper> routeHelperProvider;
    private final o.a.a<k.j.b.b> geoProvider;
    private final o.a.a<Host> searchStateProvider;

    public RouteControllerFactory(
            EraserMapModule module,
            o.a.a<RouteEngine> routeEngineProvider,
            o.a.a<RouteHelper> routeHelperProvider,
            o.a.a<k.j.b.b> geoProvider,
            o.a.a<Host> searchStateProvider) {
        this.module = module;
        this.routeEngineProvider = routeEngineProvider;
        this.routeHelperProvider = routeHelperProvider;
        this.geoProvider = geoProvider;
        this.searchStateProvider = searchStateProvider;
    }

    @Override
    public RouteController get() {
        // Each controller receives whatever the four providers return at this moment, passed in
        // constructor order.
        return provideRouteController(this.module, this.routeEngineProvider.get(), this.routeHelperProvider.get(),
                this.geoProvider.get(), this.searchStateProvider.get());
    }

    public static RouteControllerFactory create(
            EraserMapModule module,
            o.a.a<RouteEngine> routeEngineProvider,
            o.a.a<RouteHelper> routeHelperProvider,
            o.a.a<k.j.b.b> geoProvider,
            o.a.a<Host> searchStateProvider) {
        return new RouteControllerFactory(module, routeEngineProvider, routeHelperProvider, geoProvider,
                searchStateProvider);
    }

    /**
     * Static form of get(), for callers that already hold resolved dependencies instead of
     * providers.
     */
    public static RouteController provideRouteController(EraserMapModule instance, RouteEngine routeEngine,
            RouteHelper routeHelper, k.j.b.b geoProvider, Host host) {
        RouteController controller = instance.newRouteController(routeEngine, routeHelper, geoProvider, host);
        l.c.f.e(controller);
        return controller;
    }
}
