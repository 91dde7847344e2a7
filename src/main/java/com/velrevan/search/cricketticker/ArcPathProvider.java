/*
 * Builds an arc's Path: LinearArc caps it at the use angle, and SweepArc scales it by progress.
 */
package com.velrevan.search.cricketticker;

import android.graphics.Path;

interface ArcPathProvider {
    Path createPath(float progress, float use);
}
