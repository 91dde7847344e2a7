/*
 * Holds one service category that Moshi parses from JSON, with its count and its service entries.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isLoading is the only mutable field and defaults to false; name, count and catid have no
 * defaults, so the JSON must supply them.
 */
@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "name") val name: String,
    @Json(name = "count") val count:Int,
    @Json(name = "catid") val catid:String,
    var isLoading: Boolean = false,
    @Json(name = "data") val data: MutableList<ServiceData>? = null
)
