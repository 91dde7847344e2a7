// Stand-in for the map SDK's generated MapView_MembersInjector (com.peldelia.android.graphics,
// which no registry serves): sets a map view's initializer.
package com.peldelia.android.graphics;

public final class MapView_MembersInjector {

    private MapView_MembersInjector() {
    }

    public static void injectMapInitializer(MapView instance, MapInitializer mapInitializer) {
        instance.mapInitializer = mapInitializer;
    }
}
