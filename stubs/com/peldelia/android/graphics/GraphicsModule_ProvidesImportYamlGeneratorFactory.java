// Stand-in for the map SDK's generated GraphicsModule_ProvidesImportYamlGeneratorFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a ImportYamlGenerator.
package com.peldelia.android.graphics;

import dagger.internal.Factory;

public final class GraphicsModule_ProvidesImportYamlGeneratorFactory implements Factory<ImportYamlGenerator> {

    private final GraphicsModule module;

    public GraphicsModule_ProvidesImportYamlGeneratorFactory(GraphicsModule module) {
        this.module = module;
    }

    @Override
    public ImportYamlGenerator get() {
        return module.providesImportYamlGenerator();
    }

    public static GraphicsModule_ProvidesImportYamlGeneratorFactory create(GraphicsModule module) {
        return new GraphicsModule_ProvidesImportYamlGeneratorFactory(module);
    }
}
