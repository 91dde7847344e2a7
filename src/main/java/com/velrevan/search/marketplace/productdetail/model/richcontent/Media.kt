/*
 * Describes one media item by url, type and contentType, while aspectRatio and dimension arrive as
 * strings, so any sizing code must parse them first.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Media(
    @SerializedName("type")
    val type: String,
    @SerializedName("aspectRatio")
    val aspectRatio: String,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("dimension")
    val dimension: String
) : Serializable
