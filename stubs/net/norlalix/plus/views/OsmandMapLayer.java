// Stand-in for the map SDK's layer base (net.norlalix.plus.views, which no registry serves): the calls a
// map view makes on its layers. There is no map renderer, so nothing calls them.
package net.norlalix.plus.views;

import android.graphics.Canvas;
import android.graphics.PointF;

import net.norlalix.data.RotatedTileBox;

public abstract class OsmandMapLayer {

    /** Drawing options the map view passes to onDraw. */
    public static class DrawSettings {
    }

    public abstract void initLayer(OsmandMapTileView view);

    public abstract void onDraw(Canvas canvas, RotatedTileBox tileBox, DrawSettings settings);

    public boolean onSingleTap(PointF point, RotatedTileBox tileBox) {
        return false;
    }

    /** Whether the layer draws in screen pixels. */
    public abstract boolean b();

    public abstract void destroyLayer();
}
