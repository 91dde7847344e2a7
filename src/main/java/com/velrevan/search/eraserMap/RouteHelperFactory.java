/*
 * Implements Dagger's Factory for RouteHelper; get() delegates to provideRouteHelper, which asks
 * the module for a new helper.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.eraserMap.routing.RouteHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteHelperFactory implements Factory<RouteHelper> {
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

    public static RouteHelper provideRouteHelper(EraserMapModule instance) {
        RouteHelper helper = instance.newRouteHelper();
        // A null from newRouteHelper throws a NullPointerException with this message instead of
        // being returned.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }
}
