/*
 * Tracks an axis-aligned box through its min and max corners. extend grows the box one point at a
 * time, center, width and height are derived from the corners, and setCenter and the pad methods
 * rewrite the corners in place.
 */
package com.velrevan.search.eraserMap.util

/**
 * Mutable bounding box in 2D planar coordinate space.
 */
class MapBounds {
    /** A mutable 2-D point. */
    class PlanarPoint(var x: Double = 0.0, var y: Double = 0.0)

    /**
     * Both corners start at (0,0), so the first extend with (3, 4) gives min (0,0) and max (3,4),
     * which is width 3 and height 4.
     */
    private var min = PlanarPoint()
    private var max = PlanarPoint()

    /**
     * Extends the bounding box to include the point at ([x], [y]).
     */
    fun extend(x: Double, y: Double) {
        max.x = kotlin.math.max(max.x, x)
        max.y = kotlin.math.max(max.y, y)
        min.x = kotlin.math.min(min.x, x)
        min.y = kotlin.math.min(min.y, y)
    }

    fun getCenter(): PlanarPoint = PlanarPoint(
        (max.x + min.x) * 0.5,
        (max.y + min.y) * 0.5
    )

    fun getHeight(): Double = max.y - min.y
    fun getWidth(): Double = max.x - min.x

    /**
     * Keeps width and height and moves the box. For example, a box 4 wide centered on x=10 becomes
     * x 8..12. The corners are replaced with new objects.
     */
    fun setCenter(center: PlanarPoint) {
        val halfWidth = getWidth() * 0.5
        val halfHeight = getHeight() * 0.5
        max = PlanarPoint(center.x + halfWidth, center.y + halfHeight)
        min = PlanarPoint(center.x - halfWidth, center.y - halfHeight)
    }

    /** Sets the box height to [padding], keeping the current center. */
    fun padVertical(padding: Double) {
        val center = getCenter()
        val halfPad = padding * 0.5
        max.y = center.y + halfPad
        min.y = center.y - halfPad
    }

    /** Sets the box width to [padding], keeping the current center. */
    fun padHorizontal(padding: Double) {
        val center = getCenter()
        val halfPad = padding * 0.5
        max.x = center.x + halfPad
        min.x = center.x - halfPad
    }
}
