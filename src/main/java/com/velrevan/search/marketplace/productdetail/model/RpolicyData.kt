/*
 * Holds one RpolicyData entry parsed from JSON: heading, description, image, action URL and
 * know-more link, all strings.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson can still leave a field null when its key is absent.
 */
@Keep
data class RpolicyData(
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("knowmore_link")
    val knowmoreLink: String
): Serializable
