/*
 * Gson model of a tag holding its name, background colour, text colour and icon, each mapped from
 * a snake_case key and null when absent.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class TagInfo(
    @SerializedName("tag_name")
    var tagName: String? = null,
    @SerializedName("bg_color")
    var bgColor: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("icon")
    var icon: String? = null
)
