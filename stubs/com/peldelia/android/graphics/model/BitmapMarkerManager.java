// Stand-in for the map SDK's BitmapMarkerManager (com.peldelia.android.graphics.model, which no
// registry serves): the map's bitmap markers, made from a marker factory and a style writer.
package com.peldelia.android.graphics.model;

import com.peldelia.android.graphics.internal.StyleStringGenerator;

public class BitmapMarkerManager {

    final BitmapMarkerFactory bitmapMarkerFactory;
    final StyleStringGenerator styleStringGenerator;

    public BitmapMarkerManager(BitmapMarkerFactory bitmapMarkerFactory, StyleStringGenerator styleStringGenerator) {
        this.bitmapMarkerFactory = bitmapMarkerFactory;
        this.styleStringGenerator = styleStringGenerator;
    }
}
