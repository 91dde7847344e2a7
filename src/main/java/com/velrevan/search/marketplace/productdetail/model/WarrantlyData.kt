/*
 * Carries a product page's warranty block, with heading, description, image and two links, each
 * bound by Gson to the JSON key in its @SerializedName.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class WarrantlyData(
        @SerializedName("action_url") val actionUrl: String,
        @SerializedName("desc") val desc: String,
        @SerializedName("heading") val heading: String,
        @SerializedName("img") val img: String,
        @SerializedName("knowmore_link") val knowmoreLink: String,

):Serializable
