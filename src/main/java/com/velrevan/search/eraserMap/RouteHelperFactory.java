package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.RouteHelper;

/**
 * get() asks the module for a new RouteHelper on every call. Nothing is cached here.
 */
public final class RouteHelperFactory implements l.c.c<RouteHelper> {
    private final EraserMapModule module;

    public RouteHelperFactory(EraserMapModule module) {
        this.module = module;
    }

    @Override
    public RouteHelper get() {
        return provideRouteHelper(this.module);
    }

    public static RouteHelperFactory create(EraserMapModule module) {
        return new RouteHelperFactory(module);
    }

    /**
     * Static form of get(), for callers that hold the module directly.
     */
    public static RouteHelper provideRouteHelper(EraserMapModule instance) {
        RouteHelper helper = instance.newRouteHelper();
        l.c.f.e(helper);
        return helper;
    }
}
