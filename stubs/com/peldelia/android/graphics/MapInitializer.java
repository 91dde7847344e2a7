// Stand-in for the map SDK's MapInitializer (com.peldelia.android.graphics, which no registry
// serves): what a map view is set up with (context, tile handler, data stores, scene updates,
// markers and style imports).
package com.peldelia.android.graphics;

import android.content.Context;

import com.peldelia.android.graphics.model.BitmapMarkerManager;

public class MapInitializer {

    final Context context;
    final PeldeliaMapHttpHandler httpHandler;
    final PersistDataManagers persistDataManagers;
    final SceneUpdateManager sceneUpdateManager;
    final BitmapMarkerManager bitmapMarkerManager;
    final ImportYamlGenerator importYamlGenerator;

    MapInitializer(Context context, PeldeliaMapHttpHandler httpHandler, PersistDataManagers persistDataManagers,
            SceneUpdateManager sceneUpdateManager, BitmapMarkerManager bitmapMarkerManager,
            ImportYamlGenerator importYamlGenerator) {
        this.context = context;
        this.httpHandler = httpHandler;
        this.persistDataManagers = persistDataManagers;
        this.sceneUpdateManager = sceneUpdateManager;
        this.bitmapMarkerManager = bitmapMarkerManager;
        this.importYamlGenerator = importYamlGenerator;
    }
}
