package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.AppConfig;
import com.velrevan.search.eraserMap.util.ConfigHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the module for a new ConfigHelper on every call, made from the
 * providers' values. Nothing is cached here.
 */
public final class ConfigHelperFactory implements Factory<ConfigHelper> {
    private final AppModule module;
    private final Provider<AppConfig> appConfigProvider;

    public ConfigHelperFactory(AppModule module, Provider<AppConfig> appConfigProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public ConfigHelper get() {
        return provideConfigHelper(this.module, this.appConfigProvider.get());
    }

    public static ConfigHelperFactory create(AppModule module, Provider<AppConfig> appConfigProvider) {
        return new ConfigHelperFactory(module, appConfigProvider);
    }

    public static ConfigHelper provideConfigHelper(AppModule instance, AppConfig appConfig) {
        ConfigHelper value = instance.provideConfigHelper(appConfig);
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
