// Stand-in for the map SDK's generated GraphicsModule_ProvidesBitmapMarkerFactoryFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a BitmapMarkerFactory.
package com.peldelia.android.graphics;

import com.peldelia.android.graphics.model.BitmapMarkerFactory;

import dagger.internal.Factory;

public final class GraphicsModule_ProvidesBitmapMarkerFactoryFactory implements Factory<BitmapMarkerFactory> {

    private final GraphicsModule module;

    public GraphicsModule_ProvidesBitmapMarkerFactoryFactory(GraphicsModule module) {
        this.module = module;
    }

    @Override
    public BitmapMarkerFactory get() {
        return module.providesBitmapMarkerFactory();
    }

    public static GraphicsModule_ProvidesBitmapMarkerFactoryFactory create(GraphicsModule module) {
        return new GraphicsModule_ProvidesBitmapMarkerFactoryFactory(module);
    }
}
