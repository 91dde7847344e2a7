package com.velrevan.search.eraserMap.core;

import com.peldelia.android.graphics.MapView;
import com.peldelia.tangram.LngLat;

/**
 * The map screen's map controller: it moves the map view to a position at a zoom level.
 */
public class Map {

    private final MapView mapView;

    public Map(MapView mapView) {
        this.mapView = mapView;
    }

    public void setPositionAndZoom(LngLat position, float zoom) {
        mapView.animateTo(position, zoom);
    }

    public void moveToLocation(LngLat position, float zoom) {
        setPositionAndZoom(position, zoom);
    }
}
