/*
 * Gson copies the JSON keys action_url, heading and link into three read-only strings.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SeeMoreDataQna (
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("link")
    val link: String
): Serializable
