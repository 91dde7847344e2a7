package com.velrevan.search.eraserMap

import android.content.Context

/**
 * Map analytics as the application's onCreate names it; ResultModels.MapAnalytics holds the set-up.
 */
class MapAnalyticsTracker {

    companion object {
        fun track(context: Context) {
            ResultModels.MapAnalytics.MapAnalyticsTracker.init(context)
        }
    }
}
