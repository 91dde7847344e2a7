package com.velrevan.search.eraserMap;

import com.peldelia.helpers.RouteEngine;
import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.screen.RouteCallback;
import com.velrevan.search.eraserMap.screen.RouteModePresenter;
import com.velrevan.search.eraserMap.screen.ScreenStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the module for a new RouteModePresenter on every call, made from the
 * providers' values. Nothing is cached here.
 */
public final class RouteModePresenterFactory implements Factory<RouteModePresenter> {
    private final ServiceModule module;
    private final Provider<RouteEngine> routeEngineProvider;
    private final Provider<RouteCallback> routeCallbackProvider;
    private final Provider<Bus> busProvider;
    private final Provider<ScreenStateHolder> screenStateHolderProvider;

    public RouteModePresenterFactory(ServiceModule module, Provider<RouteEngine> routeEngineProvider, Provider<RouteCallback> routeCallbackProvider, Provider<Bus> busProvider, Provider<ScreenStateHolder> screenStateHolderProvider) {
        this.module = module;
        this.routeEngineProvider = routeEngineProvider;
        this.routeCallbackProvider = routeCallbackProvider;
        this.busProvider = busProvider;
        this.screenStateHolderProvider = screenStateHolderProvider;
    }

    @Override
    public RouteModePresenter get() {
        return provideRouteModePresenter(this.module, this.routeEngineProvider.get(), this.routeCallbackProvider.get(), this.busProvider.get(), this.screenStateHolderProvider.get());
    }

    public static RouteModePresenterFactory create(ServiceModule module, Provider<RouteEngine> routeEngineProvider, Provider<RouteCallback> routeCallbackProvider, Provider<Bus> busProvider, Provider<ScreenStateHolder> screenStateHolderProvider) {
        return new RouteModePresenterFactory(module, routeEngineProvider, routeCallbackProvider, busProvider, screenStateHolderProvider);
    }

    public static RouteModePresenter provideRouteModePresenter(ServiceModule instance, RouteEngine routeEngine, RouteCallback routeCallback, Bus bus, ScreenStateHolder screenStateHolder) {
        RouteModePresenter value = instance.provideRouteModePresenter(routeEngine, routeCallback, bus, screenStateHolder);
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
