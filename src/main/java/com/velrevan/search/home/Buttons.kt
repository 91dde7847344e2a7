/*
 * Describes one button read by Gson from JSON: its text, colours, icon and redirection URL.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

/**
 * When the JSON has no launchtype key, launchtype keeps its default of "0".
 */
data class Buttons(
    @SerializedName("btn_text")
    val btnText: String? = null,
    @SerializedName("btn_color")
    val btnColor: String? = null,
    @SerializedName("btn_bg_color")
    val btnBgColor: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("redirection_url")
    val redirectionUrl: String? = null,
    @SerializedName("launchtype")
    val launchtype: String? = "0"
)
