/*
 * Turns a route icon id into a drawable resource id by building the resource name ic_route_<id>,
 * with _lg added for the large variant, and looking it up by name.
 */
package com.velrevan.search.eraserMap.util

import android.content.Context

/**
 * A tiny utility for resolving route-icon drawable resource ids.
 *
 * Route icons follow a naming scheme: `ic_route_<iconId>` (large variant gets `_lg` suffix).
 */
object DrawableResolver {

    private const val ICON_PREFIX = "ic_route_"
    private const val LARGE_SUFFIX = "_lg"
    private const val DRAWABLE_TYPE = "drawable"

    /**
     * Returns the resource id for a route icon.
     *
     * @param context Any [Context].
     * @param id The icon id.
     * @param large If true, appends "_lg" to the icon name.
     */
    fun getDrawableId(context: Context, id: Int?, large: Boolean = false): Int {
        // For example, id 5 with large=true looks up ic_route_5_lg. A null id gives ic_route_null,
        // and getIdentifier returns 0 when no resource has that name.
        val name = ICON_PREFIX + id
        val iconName = if (large) "$name$LARGE_SUFFIX" else name
        return context.resources.getIdentifier(
            iconName, DRAWABLE_TYPE, context.packageName
        )
    }
}
