/*
 * Holds the thumb, disp and asp strings of one image, parsed from JSON by Moshi.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three keys are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "thumb")val thumb:String,
    @Json(name = "disp")val disp:String,
    @Json(name = "asp")val asp:String
)
