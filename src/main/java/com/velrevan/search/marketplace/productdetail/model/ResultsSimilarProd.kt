/*
 * Holds a parsed similar-products section: entries, heading, an image path, spec strings and an
 * optional view-all model.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrevan.search.jdmart.model.JdmartViewAllModel
import java.io.Serializable

/**
 * viewall alone is typed nullable and defaults to null, so callers must handle it missing.
 */
@Keep
data class ResultsSimilarProd(
    @SerializedName("data")
    val `data`: List<DataSimilarProd>,
    @SerializedName("hdtext")
    val hdtext: String,
    @SerializedName("image_path")
    val imagePath: String,
    @SerializedName("speclist")
    val speclist: List<String>,
    @SerializedName("viewall")
    val viewall: JdmartViewAllModel? = null
): Serializable
