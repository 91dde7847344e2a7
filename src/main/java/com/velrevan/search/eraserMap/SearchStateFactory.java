/*
 * Implements Dagger's Factory for Host; get() delegates to provideSearchState, which asks the
 * module for a new Host.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.Host;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchStateFactory implements Factory<Host> {
    private final EraserMapModule module;

    public SearchStateFactory(EraserMapModule module) {
        this.module = module;
    }

    @Override
    public Host get() {
        return provideSearchState(this.module);
    }

    public static SearchStateFactory create(EraserMapModule module) {
        return new SearchStateFactory(module);
    }

    public static Host provideSearchState(EraserMapModule instance) {
        Host host = instance.newSearchState();
        // A null from newSearchState throws a NullPointerException with this message instead of
        // being returned.
        Preconditions.checkNotNull(host, "Cannot return null from a non-@Nullable @Provides method");
        return host;
    }
}
