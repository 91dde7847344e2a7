// Stand-in for the map SDK's generated GraphicsModule_ProvidesPersistDataManagersFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a PersistDataManagers.
package com.peldelia.android.graphics;

import dagger.internal.Factory;

public final class GraphicsModule_ProvidesPersistDataManagersFactory implements Factory<PersistDataManagers> {

    private final GraphicsModule module;

    public GraphicsModule_ProvidesPersistDataManagersFactory(GraphicsModule module) {
        this.module = module;
    }

    @Override
    public PersistDataManagers get() {
        return module.providesPersistDataManagers();
    }

    public static GraphicsModule_ProvidesPersistDataManagersFactory create(GraphicsModule module) {
        return new GraphicsModule_ProvidesPersistDataManagersFactory(module);
    }
}
