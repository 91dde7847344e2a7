package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.model.History;

/**
 * get() asks the module for a new History on every call. Nothing is cached here.
 */
public final class SearchModelFactory implements l.c.c<History> {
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

    /**
     * Static form of get(), for callers that hold the module directly.
     */
    public static History provideSearchModel(EraserMapModule instance) {
        History search = instance.newSearchModel();
        l.c.f.e(search);
        return search;
    }
}
