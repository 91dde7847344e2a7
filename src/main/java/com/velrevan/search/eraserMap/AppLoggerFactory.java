package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.AppLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new AppLogger on every call. Nothing is cached here.
 */
public final class AppLoggerFactory implements Factory<AppLogger> {
    private final AppModule module;

    public AppLoggerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppLogger get() {
        return provideAppLogger(this.module);
    }

    public static AppLoggerFactory create(AppModule module) {
        return new AppLoggerFactory(module);
    }

    public static AppLogger provideAppLogger(AppModule instance) {
        AppLogger value = instance.provideAppLogger();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
