/*
 * Implements Dagger's Factory for RouteController. Each get() takes a fresh value from each of the
 * four providers and hands them, with the module, to provideRouteController. That method calls
 * newRouteController on the module and rejects a null result. create is a static shorthand for the
 * constructor.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.Host;
import com.velrevan.search.eraserMap.routing.RouteController;
import com.velrevan.search.eraserMap.routing.RouteHelper;
import com.peldelia.helpers.RouteEngine;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RouteControllerFactory implements Factory<RouteController> {
    private final EraserMapModule module;
    private final Provider<RouteEngine> routeEngineProvider;
    private final Provider<RouteHelper> routeHelperProvider;
    /**
     * Supplies the Otto Bus that is passed to the controller as its bus argument.
     */
    private final Provider<Bus> geoProvider;
    private final Provider<Host> searchStateProvider;

    public RouteControllerFactory(
            EraserMapModule module,
            Provider<RouteEngine> routeEngineProvider,
            Provider<RouteHelper> routeHelperProvider,
            Provider<Bus> geoProvider,
            Provider<Host> searchStateProvider) {
        this.module = module;
        this.routeEngineProvider = routeEngineProvider;
        this.routeHelperProvider = routeHelperProvider;
        this.geoProvider = geoProvider;
        this.searchStateProvider = searchStateProvider;
    }

    @Override
    public RouteController get() {
        // The provider values follow the parameter order of newRouteController: engine, helper,
        // bus and Host.
        return provideRouteController(this.module, this.routeEngineProvider.get(), this.routeHelperProvider.get(),
                this.geoProvider.get(), this.searchStateProvider.get());
    }

    public static RouteControllerFactory create(
            EraserMapModule module,
            Provider<RouteEngine> routeEngineProvider,
            Provider<RouteHelper> routeHelperProvider,
            Provider<Bus> geoProvider,
            Provider<Host> searchStateProvider) {
        return new RouteControllerFactory(module, routeEngineProvider, routeHelperProvider, geoProvider,
                searchStateProvider);
    }

    /**
     * Static so it can be called without a factory instance, given already-resolved dependencies.
     */
    public static RouteController provideRouteController(EraserMapModule instance, RouteEngine routeEngine,
            RouteHelper routeHelper, Bus geoProvider, Host host) {
        RouteController controller = instance.newRouteController(routeEngine, routeHelper, geoProvider, host);
        // Dagger's check throws a NullPointerException with this message if the module returns
        // null.
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }
}
