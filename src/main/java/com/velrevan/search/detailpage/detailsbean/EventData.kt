/*
 * Holds one event record that Moshi parses from JSON through a generated adapter, with each
 * property bound to the JSON key of the same name.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property has a default and none is nullable, so a missing or null key makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class EventData(

	@Json(name = "service_id") val service_id:String,
	@Json(name = "ctname") val ctname:String,
	@Json(name = "catid") val catid:String,


	@Json(name = "catname") val catname:String,
	@Json(name = "docid") val docid:String,
	@Json(name = "cname") val cname:String,
	@Json(name = "price") val price:String,

	@Json(name = "pos") val pos:Int,
	@Json(name = "li") val li:String,
	@Json(name = "type") val type:String,
   @Json(name = "ll") val ll: String
)
