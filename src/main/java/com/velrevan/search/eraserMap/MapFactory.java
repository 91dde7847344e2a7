package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new Map on every call. Nothing is cached here.
 */
public final class MapFactory implements Factory<Map> {
    private final AppModule module;

    public MapFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Map get() {
        return provideMap(this.module);
    }

    public static MapFactory create(AppModule module) {
        return new MapFactory(module);
    }

    public static Map provideMap(AppModule instance) {
        Map value = instance.provideMap();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
