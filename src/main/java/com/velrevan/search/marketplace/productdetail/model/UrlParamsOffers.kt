/*
 * Holds the parameters of an offers request as read by Gson: each property binds to the JSON key
 * named in its @SerializedName, and Serializable lets the whole object pass through Java
 * serialization.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UrlParamsOffers(
        @SerializedName("area") val area: String,
        @SerializedName("city") val city: String,
        @SerializedName("docid") val docid: String,
        @SerializedName("limit") val limit: Int,
        @SerializedName("page") val page: Int,
        @SerializedName("pid") val pid: Int,
        @SerializedName("ptype") val ptype: String,
        @SerializedName("searchType") val searchType: String,
        @SerializedName("version") val version: String,
        @SerializedName("wap") val wap: Int
): Serializable
