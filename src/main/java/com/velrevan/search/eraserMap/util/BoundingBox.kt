package com.velrevan.search.eraserMap.util

/**
 * Axis-aligned box kept as min and max corners, both starting at the origin.
 */
class BoundingBox {
    private var min = Point2()
    private var max = Point2()

    /**
     * Extend this bounding box to include the provided point
     *
     * @param x the point's x coordinate
     * @param y the point's y coordinate
     */
    fun extendTo(x: Double, y: Double) {
        // Because both corners start at (0,0), the origin always stays inside: extending a new box
        // to (2,3) gives width 2 and height 3.
        max.x = Math.max(max.x, x)
        max.y = Math.max(max.y, y)
        min.x = Math.min(min.x, x)
        min.y = Math.min(min.y, y)
    }

    /**
     * @return this bounding box's center
     */
    val center: Point2
        get() = Point2((max.x + min.x) * 0.5, (max.y + min.y) * 0.5)

    /**
     * @return this box's height
     */
    val height: Double
        get() {
            return max.y - min.y
        }

    /**
     * @return this box's width
     */
    val width: Double
        get() {
            return max.x - min.x
        }

    /**
     * Recentre the box centered at newCenter
     * @param newCenter the new center for the box
     */
    fun recenter(newCenter: Point2) {
        // Keeps the size and moves the position: a 4x2 box recentred at (10,10) spans x 8..12 and
        // y 9..11.
        val halfWidth = width * 0.5
        val halfHeight = height * 0.5
        max = Point2(newCenter.x + halfWidth, newCenter.y + halfHeight)
        min = Point2(newCenter.x - halfWidth, newCenter.y - halfHeight)
    }

    /**
     * Set the box's height, centering it vertically around [center]
     * @param height the new height for the box
     */
    fun setHeight(height: Double) {
        // The centre is read before either edge changes, so the box grows or shrinks evenly about
        // it.
        val center = center
        min.y = center.y - height * 0.5
        max.y = center.y + height * 0.5
    }

    /**
     * Set the box's width, centering it horizontally around [center]
     * @param width the new width for the box
     */
    fun setWidth(width: Double) {
        val center = center
        min.x = center.x - width * 0.5
        max.x = center.x + width * 0.5
    }

    class Point2(var x: Double = 0.0, var y: Double = 0.0)
}
