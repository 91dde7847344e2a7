// Stand-in for the map SDK's generated GraphicsModule_ProvidesSceneUpdateManagerFactory
// (com.peldelia.android.graphics, which no registry serves): asks GraphicsModule for a SceneUpdateManager.
package com.peldelia.android.graphics;

import dagger.internal.Factory;

public final class GraphicsModule_ProvidesSceneUpdateManagerFactory implements Factory<SceneUpdateManager> {

    private final GraphicsModule module;

    public GraphicsModule_ProvidesSceneUpdateManagerFactory(GraphicsModule module) {
        this.module = module;
    }

    @Override
    public SceneUpdateManager get() {
        return module.providesSceneUpdateManager();
    }

    public static GraphicsModule_ProvidesSceneUpdateManagerFactory create(GraphicsModule module) {
        return new GraphicsModule_ProvidesSceneUpdateManagerFactory(module);
    }
}
