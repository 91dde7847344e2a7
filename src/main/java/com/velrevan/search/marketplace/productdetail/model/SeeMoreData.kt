/*
 * Holds a see-more link parsed from JSON: heading text, link and action URL, with no URL
 * parameters unlike SeeMoreDataOffer.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SeeMoreData(
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("link")
    val link: String
): Serializable
