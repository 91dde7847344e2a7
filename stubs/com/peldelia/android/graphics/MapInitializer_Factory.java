// Stand-in for the map SDK's generated MapInitializer_Factory (com.peldelia.android.graphics, which
// no registry serves): makes a MapInitializer. The scene update manager and style import writer
// come through untyped providers, as in the generated component.
package com.peldelia.android.graphics;

import android.content.Context;

import com.peldelia.android.graphics.model.BitmapMarkerManager;

public final class MapInitializer_Factory {

    private MapInitializer_Factory() {
    }

    public static MapInitializer newInstance(Context context, PeldeliaMapHttpHandler httpHandler,
            PersistDataManagers persistDataManagers, Object sceneUpdateManager,
            BitmapMarkerManager bitmapMarkerManager, Object importYamlGenerator) {
        return new MapInitializer(context, httpHandler, persistDataManagers, (SceneUpdateManager) sceneUpdateManager,
                bitmapMarkerManager, (ImportYamlGenerator) importYamlGenerator);
    }
}
