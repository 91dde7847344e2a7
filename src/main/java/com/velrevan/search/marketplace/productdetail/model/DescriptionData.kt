/*
 * Carries a description's heading, plain text and HTML content, mapped by Gson from JSON keys and
 * Java-serializable.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DescriptionData(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("content_html")
    val contentHtml: String
) : Serializable
