/*
 * Gson model for an image, its action link and aspect ratio.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class BulkPurchaseModel(
    @SerializedName("img")
    val img: String,
    @SerializedName("action_url")
    val url: String,
    @SerializedName("aspratio")
    val aspratio: String,

) : Serializable
