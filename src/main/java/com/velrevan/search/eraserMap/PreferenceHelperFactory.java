package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.core.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get() asks the module for a new PreferenceHelper on every call, made from the
 * providers' values. Nothing is cached here.
 */
public final class PreferenceHelperFactory implements Factory<PreferenceHelper> {
    private final AppModule module;
    private final Provider<AppSettings> settingsProvider;

    public PreferenceHelperFactory(AppModule module, Provider<AppSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PreferenceHelper get() {
        return providePreferenceHelper(this.module, this.settingsProvider.get());
    }

    public static PreferenceHelperFactory create(AppModule module, Provider<AppSettings> settingsProvider) {
        return new PreferenceHelperFactory(module, settingsProvider);
    }

    public static PreferenceHelper providePreferenceHelper(AppModule instance, AppSettings settings) {
        PreferenceHelper value = instance.providePreferenceHelper(settings);
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
