package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.screen.RouteCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new RouteCallback on every call. Nothing is cached here.
 */
public final class RouteCallbackFactory implements Factory<RouteCallback> {
    private final ServiceModule module;

    public RouteCallbackFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public RouteCallback get() {
        return provideRouteCallback(this.module);
    }

    public static RouteCallbackFactory create(ServiceModule module) {
        return new RouteCallbackFactory(module);
    }

    public static RouteCallback provideRouteCallback(ServiceModule instance) {
        RouteCallback value = instance.provideRouteCallback();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
