/*
 * Wraps a single Value under the JSON key "value" and is one entry of
 * RichContentData.contentCards.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ContentCard(
    @SerializedName("value")
    val value: Value
) : Serializable
