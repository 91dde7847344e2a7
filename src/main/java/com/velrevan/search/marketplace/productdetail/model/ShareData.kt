/*
 * Gson reads action_url, img and sharedt_url into three strings, and the data class supplies
 * equality and copies.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ShareData(
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("sharedt_url")
    val sharedtUrl: String
):Serializable
