/*
 * Describes one card option: an image string, a name and its TenureData list.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isExpanded has no SerializedName, so Gson matches it by its own name; being var, it can be
 * changed after parsing.
 */
@Keep
data class EMIDataCreditCard(
    @SerializedName("img") val img:String,
    @SerializedName("name") val name:String,
    @SerializedName("tenure_data") val tenure_data:List<TenureData>,
    var isExpanded:Boolean
):Serializable {

}
