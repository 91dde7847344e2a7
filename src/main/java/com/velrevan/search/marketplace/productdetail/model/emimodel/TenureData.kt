/*
 * One tenure row decoded by Gson, where every figure, including month and emi, stays a String, so
 * callers must parse it before doing any arithmetic.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TenureData(
    @SerializedName("month")
    var month: String,
    @SerializedName("emi")
    var emi: String,
    @SerializedName("int")
    var int: String,
    @SerializedName("demi")
    var demi:String,
    @SerializedName("ocost")
    var ocost:String


): Serializable
