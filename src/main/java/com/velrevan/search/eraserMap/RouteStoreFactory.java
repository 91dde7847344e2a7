package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.RouteStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new RouteStore on every call. Nothing is cached here.
 */
public final class RouteStoreFactory implements Factory<RouteStore> {
    private final ServiceModule module;

    public RouteStoreFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public RouteStore get() {
        return provideRouteStore(this.module);
    }

    public static RouteStoreFactory create(ServiceModule module) {
        return new RouteStoreFactory(module);
    }

    public static RouteStore provideRouteStore(ServiceModule instance) {
        RouteStore value = instance.provideRouteStore();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
