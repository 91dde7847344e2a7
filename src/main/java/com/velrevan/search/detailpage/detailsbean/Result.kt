/*
 * Holds a Moshi-parsed result with categories, filters, a type and a search placeholder.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When keys are absent, categories and filters stay null while type and search_placeholder default
 * to empty strings, so callers must check both lists for null.
 */
@JsonClass(generateAdapter = true)
data class Result(

	@Json(name = "categories") val categories:MutableList<Category>?=null,
	@Json(name = "type") val type:String="",
	@Json(name = "search_placeholder") val search_placeholder:String="",
	@Json(name = "filters") val filters:List<Filter>?=null
)
