/*
 * Holds a decoded search response: service items, filters, a type string and placeholder text for
 * the search box.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing string keys decode to empty strings, while missing lists stay null, so callers must
 * null-check them.
 */
@JsonClass(generateAdapter = true)
data class SearchResult(
    @Json(name = "data")
    val data: MutableList<ServiceData>? = null,
    @Json(name = "type")
    val type: String = "",
    @Json(name = "search_placeholder")
    val searchPlaceholder: String = "",
    @Json(name = "filters")
    val filters: List<Filter>? = null
)
