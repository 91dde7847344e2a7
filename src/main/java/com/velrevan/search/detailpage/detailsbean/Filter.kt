/*
 * Describes one filter option that Moshi parses from JSON, where an absent key takes its default
 * value instead of failing.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * For example, a filter with no asp key gets "1:1", and one with no selected key starts
 * unselected.
 */
@JsonClass(generateAdapter = true)
data class Filter(

    @Json(name = "name") val name:String="",

    @Json(name = "value") val value:String="",

    @Json(name = "selected")val selected:Boolean=false,
    @Json(name = "icon")val icon:String="",
    @Json(name = "asp")val asp:String="1:1"
)
