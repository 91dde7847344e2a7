package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new AppConfig on every call. Nothing is cached here.
 */
public final class AppConfigFactory implements Factory<AppConfig> {
    private final AppModule module;

    public AppConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppConfig get() {
        return provideAppConfig(this.module);
    }

    public static AppConfigFactory create(AppModule module) {
        return new AppConfigFactory(module);
    }

    public static AppConfig provideAppConfig(AppModule instance) {
        AppConfig value = instance.provideAppConfig();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
