/*
 * Text style for a Title, with fontSize parsed as an Int from "fontSize".
 */
package com.velrevan.search.marketplace.productdetail.model.richcontent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Style(
    @SerializedName("fontSize")
    val fontSize: Int
): Serializable
