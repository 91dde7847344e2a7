/*
 * Gson model bundling product identifiers with text, image, number and link strings, all non-null
 * and Serializable.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ChatData(
    @SerializedName("desc")
    val desc:String,
    @SerializedName("img")
    val img: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("pdname")
    val pdname: String,
    @SerializedName("pid")
    val pid:String,
    @SerializedName("text")
    val text: String,
    @SerializedName("url")
    val url: String,
) : Serializable
