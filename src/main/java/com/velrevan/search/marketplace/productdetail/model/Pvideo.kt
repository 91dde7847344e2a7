/*
 * Gson-mapped video record whose ten string fields each bind to the JSON key of the same spelling,
 * and which implements Serializable so Java serialization can carry it.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Pvideo(
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("type") val type: String,
    @SerializedName("asp") val asp: String,
    @SerializedName("dur") val dur: String,
    @SerializedName("ht") val ht: String,
    @SerializedName("wd") val wd: String,
    @SerializedName("fs") val fs: String,
    @SerializedName("feed_url") val feed_url: String
) : Serializable
