/*
 * Carries the header title, read from "titleValue"; @Keep stops shrinking from renaming fields
 * that Gson fills by reflection.
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RichContentValue(
    @SerializedName("titleValue")
    val titleValue: HeaderTitle
) : Serializable
