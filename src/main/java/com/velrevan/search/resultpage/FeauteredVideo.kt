package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName

// Data class for featured video
data class FeauteredVideo(
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("asp") val asp: String? = null,
    var videopos: Int = -1
)
