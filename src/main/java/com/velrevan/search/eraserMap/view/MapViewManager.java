package com.velrevan.search.eraserMap.view;

import com.peldelia.android.graphics.MapView;

/**
 * Keeps the map screen's map view, which the location callbacks move.
 */
public class MapViewManager {

    private final MapView mapView;

    public MapViewManager(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }
}
