// Stand-in for the map SDK's map view (no registry serves it): a plain view with no tiles.
package net.norlalix.plus.views;

import android.content.Context;
import android.view.View;

public class OsmandMapTileView extends View {
    public OsmandMapTileView(Context context) {
        super(context);
    }
}
