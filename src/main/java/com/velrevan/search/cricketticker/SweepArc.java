package com.velrevan.search.cricketticker;

import android.graphics.Path;
import android.graphics.RectF;

class SweepArc extends ArcBase implements ArcPathProvider {

    public SweepArc(RectF bounds, ArcParams params) {
        super(bounds, params);
    }

    /**
     * Every arc starts at -90 degrees, the top of the bounds, and reaches its own progress +
     * offset, scaled by progress. For example, start 0, offset 90 and progress 0.5 give a sweep of
     * (0 + 90 + 90) * 0.5 = 90.
     */
    @Override
    public Path createPath(float progress, float use) {
        // overdraw entire sweep of all items and allow them to be seen
        float median = -90f;
        float used = getParams().getProgress() + getParams().getOffset() - median;
        float sweep = used * progress;
        Path path = new Path();
        path.addArc(getBounds(), median, sweep);
        return path;
    }

}
