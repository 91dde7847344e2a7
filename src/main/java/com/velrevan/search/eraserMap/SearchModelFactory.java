/*
 * Implements Dagger's Factory for History; get() delegates to provideSearchModel, which asks the
 * module for a new History.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.History;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModelFactory implements Factory<History> {
    private final EraserMapModule module;

    public SearchModelFactory(EraserMapModule module) {
        this.module = module;
    }

    @Override
    public History get() {
        return provideSearchModel(this.module);
    }

    public static SearchModelFactory create(EraserMapModule module) {
        return new SearchModelFactory(module);
    }

    public static History provideSearchModel(EraserMapModule instance) {
        History search = instance.newSearchModel();
        // A null from newSearchModel throws a NullPointerException with this message instead of
        // being returned.
        Preconditions.checkNotNull(search, "Cannot return null from a non-@Nullable @Provides method");
        return search;
    }
}
