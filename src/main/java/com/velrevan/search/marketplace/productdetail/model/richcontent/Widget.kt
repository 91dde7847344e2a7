/*
 * Pairs a widget's body, read from JSON key "data", with its header, read from "header".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Widget(
    @SerializedName("data")
    val `data`: RichContentData,
    @SerializedName("header")
    val header: RichContentHeader
) : Serializable
