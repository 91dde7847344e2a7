package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.TileHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new TileHandler on every call. Nothing is cached here.
 */
public final class TileHandlerFactory implements Factory<TileHandler> {
    private final AppModule module;

    public TileHandlerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TileHandler get() {
        return provideTileHandler(this.module);
    }

    public static TileHandlerFactory create(AppModule module) {
        return new TileHandlerFactory(module);
    }

    public static TileHandler provideTileHandler(AppModule instance) {
        TileHandler value = instance.provideTileHandler();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
