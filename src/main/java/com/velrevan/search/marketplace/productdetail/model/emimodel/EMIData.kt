/*
 * Maps one entry of the plain EMIResults list: the same price, companyname and docid strings as
 * Data plus a DEMI, but with no card rows.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields are val, so an instance is fixed once parsed.
 */
@Keep
data class EMIData (
    @SerializedName("pprice") val pprice: String,
    @SerializedName("dpprice") val dpprice: String,
    @SerializedName("companyname") val companyname: String,
    @SerializedName("docid") val docid: String,
    @SerializedName("demi") val demi: DEMI):
    Serializable
