/*
 * Picks the label shown for a search feature: the feature's own name, or the dropped pin string
 * when the name is unusable.
 */
package com.velrevan.search.eraserMap.util

import android.content.Context
import com.velrevan.search.R
import com.velrevan.search.eraserMap.ConfidenceHandler
import com.peldelia.pelias.SimpleFeature

/**
 * Resolves the display name for a [SimpleFeature] suggestion.
 *
 * When the confidence handler flags the feature's confidence or the name
 * is blank, falls back to the "dropped pin" string resource.
 *
 * @param context Context for string resource access.
 * @param confidenceHandler The project's confidence evaluation strategy.
 */
class FeatureNameResolver(
    private val context: Context,
    private val confidenceHandler: ConfidenceHandler
) {
    /**
     * Returns the feature's display name or the "dropped pin" fallback.
     */
    fun resolveDisplayName(feature: SimpleFeature): String {
        // Confidence is checked first. A name counts as blank when it is empty or holds only
        // whitespace, and either condition on its own is enough for the fallback.
        return if (confidenceHandler.isLowConfidence(feature.confidence()) || feature.name().isBlank()) {
            context.getString(R.string.dropped_pin)
        } else {
            feature.name()
        }
    }
}
