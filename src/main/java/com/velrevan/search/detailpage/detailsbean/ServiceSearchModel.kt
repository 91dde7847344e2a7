/*
 * Wraps a search response. A missing result key yields an empty SearchResult instead of a decoding
 * failure.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceSearchModel(
    @Json(name = "result")
    val result: SearchResult = SearchResult()
)
