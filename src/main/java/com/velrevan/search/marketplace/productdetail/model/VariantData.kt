/*
 * Describes one product variant as Gson reads it, one property per @SerializedName key, with the
 * pdname key exposed as productName.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * mrp and dmrp are kept as strings, so any price arithmetic must parse them first.
 */
@Keep
data class VariantData(

        @SerializedName("img") val img: String,
        @SerializedName("sval") val sval: String,
        @SerializedName("pid") val pid: String,
        @SerializedName("active_flag") val activeFlag: Int,
        @SerializedName("stype") val stype: String,
        @SerializedName("sid") val sid: String,
        @SerializedName("mrp") val mrp: String ,
        @SerializedName("dmrp") val dmrp: String,
        @SerializedName("pdname") val productName: String
):Serializable
