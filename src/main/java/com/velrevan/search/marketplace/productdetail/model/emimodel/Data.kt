/*
 * Maps one entry of the credit-card results list. Each entry has price and company strings, a
 * DEMI, the emi_column strings and a list of EMIDataCreditCard rows.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All properties are var, unlike EMIData, so they can be reassigned after Gson fills them. Only
 * the two lists use Kotlin names that differ from their JSON keys.
 */
@Keep
data class Data(
    @SerializedName("pprice") var pprice: String,
    @SerializedName("dpprice") var dpprice: String,
    @SerializedName("emi") var emi: String,
    @SerializedName("demi") var demi: DEMI,
    @SerializedName("companyname") var companyname: String,
    @SerializedName("docid") var docid: String,
    @SerializedName("emi_column")var emiColumn:List<String>,
    @SerializedName("emi_data")var emiDataList:List<EMIDataCreditCard>
): Serializable {
}
