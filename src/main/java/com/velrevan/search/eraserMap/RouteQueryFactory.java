package com.velrevan.search.eraserMap;

import com.squareup.otto.Bus;
import com.velrevan.search.eraserMap.core.AppLogger;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.Map;
import com.velrevan.search.eraserMap.screen.RouteQuery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the module for a new RouteQuery on every call, made from the
 * providers' values. Nothing is cached here.
 */
public final class RouteQueryFactory implements Factory<RouteQuery> {
    private final AppModule module;
    private final Provider<Map> mapProvider;
    private final Provider<AppSettings> settingsProvider;
    private final Provider<Bus> busProvider;
    private final Provider<AppLogger> loggerProvider;

    public RouteQueryFactory(AppModule module, Provider<Map> mapProvider, Provider<AppSettings> settingsProvider, Provider<Bus> busProvider, Provider<AppLogger> loggerProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.settingsProvider = settingsProvider;
        this.busProvider = busProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public RouteQuery get() {
        return provideRouteQuery(this.module, this.mapProvider.get(), this.settingsProvider.get(), this.busProvider.get(), this.loggerProvider.get());
    }

    public static RouteQueryFactory create(AppModule module, Provider<Map> mapProvider, Provider<AppSettings> settingsProvider, Provider<Bus> busProvider, Provider<AppLogger> loggerProvider) {
        return new RouteQueryFactory(module, mapProvider, settingsProvider, busProvider, loggerProvider);
    }

    public static RouteQuery provideRouteQuery(AppModule instance, Map map, AppSettings settings, Bus bus, AppLogger logger) {
        RouteQuery value = instance.provideRouteQuery(map, settings, bus, logger);
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
