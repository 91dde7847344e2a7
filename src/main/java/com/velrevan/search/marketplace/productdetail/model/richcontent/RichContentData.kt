/*
 * Holds the "contentCards" list, where each ContentCard wraps exactly one Value.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RichContentData(
    @SerializedName("contentCards")
    val contentCards: List<ContentCard>
) : Serializable
