/*
 * Builds a drawable name from a route id, such as ic_route_5, or ic_route_5_lg when large is set,
 * and looks it up by name in the app's own package.
 */
package com.velrevan.search.eraserMap.util

import android.content.Context

object RouteIconResolver {
    private const val ROUTE_ICON_PREFIX = "ic_route_"
    private const val LARGE_SUFFIX = "_lg"
    private const val DRAWABLE_TYPE = "drawable"

    fun getDrawableId(context: Context, id: Int?, large: Boolean = false): Int {
        val resName =
                "$ROUTE_ICON_PREFIX$id${if (large) LARGE_SUFFIX else ""}"
        // getIdentifier returns 0 when no drawable has that name, for example the name built from
        // a null id.
        return context.resources.getIdentifier(resName, DRAWABLE_TYPE, context.packageName)
    }
}
