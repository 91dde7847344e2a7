/*
 * Wraps a categories response. Its result key must be present for decoding to succeed.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceCategories(
    @Json(name = "result")
    val result: Result
)
