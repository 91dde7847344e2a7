/*
 * Draws one arc as a chart slice that starts at its params' progress angle and spans its offset,
 * cut short at the use angle.
 */
package com.velrevan.search.cricketticker;

import android.graphics.Path;
import android.graphics.RectF;

class LinearArc extends ArcBase implements ArcPathProvider {

    public LinearArc(RectF bounds, ArcParams params) {
        super(bounds, params);
    }

    /**
     * Returns null when the arc starts after use, so callers must check for null before drawing.
     */
    @Override
    public Path createPath(float progress, float use) {
        Path path = null;

        if (getParams().getProgress() <= use) {
            path = new Path();
            float sweep = computeSweep(use, getParams());
            path.addArc(getBounds(), getParams().getProgress(), sweep);
        }

        return path;
    }

    /**
     * Example: progress 90, offset 120 and use 150 give 90 + 120 = 210 > 150, so the sweep is 150
     * - 90 = 60; with use 300 it is the full 120.
     */
    private float computeSweep(float use, ArcParams item) {
        return (item.getProgress() + item.getOffset() > use) ?
                (use - item.getProgress()) : item.getOffset();
    }

    }
