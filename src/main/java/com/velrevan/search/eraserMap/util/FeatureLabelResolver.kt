package com.velrevan.search.eraserMap.util

import android.content.Context
import com.velrevan.search.R
import com.velrevan.search.eraserMap.model.ConfidenceHandler
import com.peldelia.pelias.SimpleFeature

class FeatureLabelResolver(
        private val context: Context,
        private val confidenceHandler: ConfidenceHandler
) {

    fun resolveLabel(feature: SimpleFeature): String =
            when {
                // A low-confidence match or a blank name both fall back to the dropped-pin label.
                !confidenceHandler.isConfident(feature.confidence()) || feature.name().isBlank() ->
                    context.getString(R.string.dropped_pin)
                else -> feature.name()
            }
}
