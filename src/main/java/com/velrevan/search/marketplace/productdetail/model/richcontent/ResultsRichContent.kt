/*
 * Holds the "data" list of Data entries, each of which wraps one SectionData.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ResultsRichContent(
    @SerializedName("data")
    val data: List<Data>
) : Serializable
