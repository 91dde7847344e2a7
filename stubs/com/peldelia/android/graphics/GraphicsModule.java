// Stand-in for the map SDK's GraphicsModule (com.peldelia.android.graphics, which no registry
// serves): the module that makes the map's data stores, scene updates, markers and style writers.
package com.peldelia.android.graphics;

import com.peldelia.android.graphics.internal.StyleStringGenerator;
import com.peldelia.android.graphics.model.BitmapMarkerFactory;
import com.peldelia.android.graphics.model.BitmapMarkerManager;

public class GraphicsModule {

    PersistDataManagers providesPersistDataManagers() {
        return new PersistDataManagers();
    }

    SceneUpdateManager providesSceneUpdateManager() {
        return new SceneUpdateManager();
    }

    BitmapMarkerFactory providesBitmapMarkerFactory() {
        return new BitmapMarkerFactory();
    }

    StyleStringGenerator providesStyleStringGenerator() {
        return new StyleStringGenerator();
    }

    BitmapMarkerManager providesBitmapMarkerManager(BitmapMarkerFactory bitmapMarkerFactory,
            StyleStringGenerator styleStringGenerator) {
        return new BitmapMarkerManager(bitmapMarkerFactory, styleStringGenerator);
    }

    ImportYamlGenerator providesImportYamlGenerator() {
        return new ImportYamlGenerator();
    }
}
