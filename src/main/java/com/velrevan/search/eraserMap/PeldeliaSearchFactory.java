package com.velrevan.search.eraserMap;

import com.peldelia.android.search.PeldeliaSearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks the module for a new PeldeliaSearch on every call. Nothing is cached here.
 */
public final class PeldeliaSearchFactory implements Factory<PeldeliaSearch> {
    private final AppModule module;

    public PeldeliaSearchFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PeldeliaSearch get() {
        return providePeldeliaSearch(this.module);
    }

    public static PeldeliaSearchFactory create(AppModule module) {
        return new PeldeliaSearchFactory(module);
    }

    public static PeldeliaSearch providePeldeliaSearch(AppModule instance) {
        PeldeliaSearch value = instance.providePeldeliaSearch();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
