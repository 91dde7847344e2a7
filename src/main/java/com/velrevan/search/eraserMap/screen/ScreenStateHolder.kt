/*
 * Holds one mutable screen mode for the map screen, starting at DEFAULT; the class is open, so
 * subclasses can extend it.
 */
package com.velrevan.search.eraserMap.screen

/**
 * Holds the current screen state of the map screen.
 */
open class ScreenStateHolder {

    /** Screen mode. */
    enum class ScreenState {
        DEFAULT,
        SEARCH,
        SEARCH_RESULTS,
        ROUTE_PREVIEW,
        ROUTE_PREVIEW_LIST,
        ROUTING,
        ROUTE_DIRECTION_LIST
    }

    /** Currently visible screen mode. */
    var screenState: ScreenState = ScreenState.DEFAULT
}
