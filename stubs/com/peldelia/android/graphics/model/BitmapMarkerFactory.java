// Stand-in for the map SDK's BitmapMarkerFactory (com.peldelia.android.graphics.model, which no
// registry serves): the maker of bitmap markers that the bitmap marker manager is made with.
package com.peldelia.android.graphics.model;

public class BitmapMarkerFactory {
}
