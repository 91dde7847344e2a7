/*
 * Describes one display tag by its name, colours, image and asp value. Moshi generates the
 * adapter, and every field defaults to an empty string, so absent keys never give null.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tags(
    @Json(name = "tag_name")
    val tag_name: String = "",
    @Json(name = "bg_colour")
    val bg_colour: String = "",
    @Json(name = "txt_colour")
    val txt_colour: String = "",
    @Json(name = "tag_image")
    val tag_image: String = "" ,@Json(name = "asp")
    val asp: String = ""
)
