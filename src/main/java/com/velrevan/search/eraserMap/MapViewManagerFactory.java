package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.view.MapViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new MapViewManager on every call. Nothing is cached here.
 */
public final class MapViewManagerFactory implements Factory<MapViewManager> {
    private final AppModule module;

    public MapViewManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MapViewManager get() {
        return provideMapViewManager(this.module);
    }

    public static MapViewManagerFactory create(AppModule module) {
        return new MapViewManagerFactory(module);
    }

    public static MapViewManager provideMapViewManager(AppModule instance) {
        MapViewManager value = instance.provideMapViewManager();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
