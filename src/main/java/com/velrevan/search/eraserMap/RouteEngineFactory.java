/*
 * Implements Dagger's Factory for RouteEngine; get() delegates to provideRouteEngine, which asks
 * the module for a new engine.
 */
package com.velrevan.search.eraserMap;

import com.peldelia.helpers.RouteEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteEngineFactory implements Factory<RouteEngine> {
    private final EraserMapModule module;

    public RouteEngineFactory(EraserMapModule module) {
        this.module = module;
    }

    @Override
    public RouteEngine get() {
        return provideRouteEngine(this.module);
    }

    public static RouteEngineFactory create(EraserMapModule module) {
        return new RouteEngineFactory(module);
    }

    public static RouteEngine provideRouteEngine(EraserMapModule instance) {
        RouteEngine engine = instance.newRouteEngine();
        // A null from newRouteEngine throws a NullPointerException with this message instead of
        // being returned.
        Preconditions.checkNotNull(engine, "Cannot return null from a non-@Nullable @Provides method");
        return engine;
    }
}
