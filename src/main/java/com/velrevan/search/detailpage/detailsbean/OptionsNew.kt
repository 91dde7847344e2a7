/*
 * Holds an option that Moshi parses from JSON with an integer id.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required, and name, price and tag default to empty strings when their keys are
 * absent.
 */
@JsonClass(generateAdapter = true)
data class OptionsNew(
	@Json(name = "id") val id:Int,
	@Json(name = "name") val name:String = "",
	@Json(name = "price") val price:String = "",
	@Json(name = "tag") val tag:String = ""

)
