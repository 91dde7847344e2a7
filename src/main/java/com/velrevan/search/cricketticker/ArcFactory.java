/*
 * Picks the path builder for an arc style: LINEAR gets a LinearArc, and any other style, including
 * OVERDRAW or null, gets a SweepArc.
 */
package com.velrevan.search.cricketticker;

import android.graphics.RectF;

class ArcFactory {

    public static ArcPathProvider create(ArcStyle style, ArcParams params, RectF bounds) {
        if (style == ArcStyle.LINEAR) {
            return new LinearArc(bounds, params);
        } else {
            return new SweepArc(bounds, params);
        }
    }
}
