package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new AppSettings on every call. Nothing is cached here.
 */
public final class AppSettingsFactory implements Factory<AppSettings> {
    private final AppModule module;

    public AppSettingsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppSettings get() {
        return provideSettings(this.module);
    }

    public static AppSettingsFactory create(AppModule module) {
        return new AppSettingsFactory(module);
    }

    public static AppSettings provideSettings(AppModule instance) {
        AppSettings value = instance.provideSettings();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
