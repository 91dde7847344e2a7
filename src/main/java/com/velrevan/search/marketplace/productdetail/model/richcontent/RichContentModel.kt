/*
 * Top-level rich content response: nullable parsed results plus a status code that stays mutable
 * after parsing.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RichContentModel(
    @SerializedName("results")
    val results: ResultsRichContent?,
    var responseStatus: Int
) : Serializable
