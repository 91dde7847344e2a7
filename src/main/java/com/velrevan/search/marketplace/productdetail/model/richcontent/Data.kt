/*
 * One element of ResultsRichContent.data, wrapping the SectionData found under the key
 * "sectionData".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Data(
    @SerializedName("sectionData")
    val sectionData: SectionData
) : Serializable
