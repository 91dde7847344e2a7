/*
 * Wraps a catalogue detail response. The result key has no default, so decoding fails without it.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceCatalogeModel(
    @Json(name = "result")
    val result: ServiceCatalogeResult
)
