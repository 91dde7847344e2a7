/*
 * Holds the credit-card result block read under EMIMainModel: hdtext, the Data list, a SeeMoreData
 * and a TermsAndConditions.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The SeeMoreData key is more_data here but see_more_data in EMIResults, and terms come from
 * tnc_data.
 */
@Keep
data class EMIResultsCreditCard(
    @SerializedName("hdtext") val hdtext: String,
    @SerializedName("data") val data: List<Data>,
    @SerializedName("more_data") val moreData: SeeMoreData,
    @SerializedName("tnc_data") val tncData: TermsAndConditions
    ):Serializable {
}
