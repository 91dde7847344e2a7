/*
 * Holds the colours and target URL of a row's preview button, filled by Gson from snake_case JSON
 * keys; every field may be null.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class PreviewProfile(
    @SerializedName("btn_name")
    val btnName: String? = null,
    @SerializedName("btn_color")
    val btnColor: String? = null,
    @SerializedName("btn_border")
    val btnBorder: String? = null,
    @SerializedName("btn_bg_color")
    val btnBgColor: String? = null,
    @SerializedName("redirection_url")
    val redirectionUrl: String? = null

)
