// Stand-in for the map SDK's generated GraphicsModule_ProvidesStyleStringGeneratorFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a StyleStringGenerator.
package com.peldelia.android.graphics;

import com.peldelia.android.graphics.internal.StyleStringGenerator;

import dagger.internal.Factory;

public final class GraphicsModule_ProvidesStyleStringGeneratorFactory implements Factory<StyleStringGenerator> {

    private final GraphicsModule module;

    public GraphicsModule_ProvidesStyleStringGeneratorFactory(GraphicsModule module) {
        this.module = module;
    }

    @Override
    public StyleStringGenerator get() {
        return module.providesStyleStringGenerator();
    }

    public static GraphicsModule_ProvidesStyleStringGeneratorFactory create(GraphicsModule module) {
        return new GraphicsModule_ProvidesStyleStringGeneratorFactory(module);
    }
}
