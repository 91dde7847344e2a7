package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.Host;

/**
 * get() asks the module for a new Host on every call. Nothing is cached here.
 */
public final class SearchStateFactory implements l.c.c<Host> {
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

    /**
     * Static form of get(), for callers that hold the module directly.
     */
    public static Host provideSearchState(EraserMapModule instance) {
        Host host = instance.newSearchState();
        l.c.f.e(host);
        return host;
    }
}
