package com.velrevan.search.eraserMap;

import com.peldelia.pelias.SavedSearch;

/**
 * get() asks the module for a new SavedSearch on every call. Nothing is cached here.
 */
public final class SavedSearchFactory implements l.c.c<SavedSearch> {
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

    /**
     * Static form of get(), for callers that hold the module directly.
     */
    public static SavedSearch provideSavedSearch(EraserMapModule instance) {
        SavedSearch search = instance.newSavedSearch();
        l.c.f.e(search);
        return search;
    }
}
