/*
 * Gson model for one offer entry, made of four strings declared non-null: action URL, image, link
 * and text.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OffersData(
        @SerializedName("action_url") val actionUrl: String,
        @SerializedName("img") val img: String,
        @SerializedName("link") val link: String,
        @SerializedName("txt") val txt: String
): Serializable
