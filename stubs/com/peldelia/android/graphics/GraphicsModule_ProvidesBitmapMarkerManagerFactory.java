// Stand-in for the map SDK's generated GraphicsModule_ProvidesBitmapMarkerManagerFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a
// BitmapMarkerManager made from the marker factory and style writer providers.
package com.peldelia.android.graphics;

import com.peldelia.android.graphics.internal.StyleStringGenerator;
import com.peldelia.android.graphics.model.BitmapMarkerFactory;
import com.peldelia.android.graphics.model.BitmapMarkerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphicsModule_ProvidesBitmapMarkerManagerFactory implements Factory<BitmapMarkerManager> {

    private final GraphicsModule module;
    private final Provider<BitmapMarkerFactory> bitmapMarkerFactoryProvider;
    private final Provider<StyleStringGenerator> styleStringGeneratorProvider;

    public GraphicsModule_ProvidesBitmapMarkerManagerFactory(GraphicsModule module,
            Provider<BitmapMarkerFactory> bitmapMarkerFactoryProvider,
            Provider<StyleStringGenerator> styleStringGeneratorProvider) {
        this.module = module;
        this.bitmapMarkerFactoryProvider = bitmapMarkerFactoryProvider;
        this.styleStringGeneratorProvider = styleStringGeneratorProvider;
    }

    @Override
    public BitmapMarkerManager get() {
        return module.providesBitmapMarkerManager(bitmapMarkerFactoryProvider.get(), styleStringGeneratorProvider.get());
    }

    public static GraphicsModule_ProvidesBitmapMarkerManagerFactory create(GraphicsModule module,
            Provider<BitmapMarkerFactory> bitmapMarkerFactoryProvider,
            Provider<StyleStringGenerator> styleStringGeneratorProvider) {
        return new GraphicsModule_ProvidesBitmapMarkerManagerFactory(module, bitmapMarkerFactoryProvider,
                styleStringGeneratorProvider);
    }
}
