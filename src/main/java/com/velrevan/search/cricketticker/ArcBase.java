/*
 * Holds the bounds and ArcParams that an arc path is built from; both are set once at
 * construction.
 */
package com.velrevan.search.cricketticker;

import android.graphics.RectF;

abstract class ArcBase {
    private final RectF bounds;
    private final ArcParams params;

    public ArcBase(RectF bounds, ArcParams params) {
        this.bounds = bounds;
        this.params = params;
    }

    RectF getBounds() {
        return bounds;
    }
    ArcParams getParams() {
        return params;
    }
}
