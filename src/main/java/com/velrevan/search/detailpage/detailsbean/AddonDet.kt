/*
 * Holds one add-on group that Moshi's generated adapter reads from JSON, together with its list of
 * options.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The adapter needs an "id" key; if name, view_type or options are missing, their defaults are
 * used.
 */
@JsonClass(generateAdapter = true)
data class AddonDet(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String = "",
    @Json(name = "view_type") val view_type: String = "",
    @Json(name = "options") val options: List<OptionsNew>? = null
)
