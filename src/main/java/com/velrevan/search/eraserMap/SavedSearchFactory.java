/*
 * Implements Dagger's Factory for SavedSearch; get() delegates to provideSavedSearch, which asks
 * the module for a new instance.
 */
package com.velrevan.search.eraserMap;

import com.peldelia.pelias.SavedSearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchFactory implements Factory<SavedSearch> {
    private final EraserMapModule module;

    public SavedSearchFactory(EraserMapModule module) {
        this.module = module;
    }

    @Override
    public SavedSearch get() {
        return provideSavedSearch(this.module);
    }

    public static SavedSearchFactory create(EraserMapModule module) {
        return new SavedSearchFactory(module);
    }

    public static SavedSearch provideSavedSearch(EraserMapModule instance) {
        SavedSearch search = instance.newSavedSearch();
        // A null from newSavedSearch throws a NullPointerException with this message instead of
        // being returned.
        Preconditions.checkNotNull(search, "Cannot return null from a non-@Nullable @Provides method");
        return search;
    }
}
