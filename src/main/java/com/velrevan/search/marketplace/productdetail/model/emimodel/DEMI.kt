/*
 * Holds the two strings read from the JSON keys value and subtxt.
 */
package com.velrevan.search.marketplace.productdetail.model.emimodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nested as demi in both Data and EMIData.
 */
@Keep
data class DEMI(
    @SerializedName("value") val value:String,
    @SerializedName("subtxt") val subtxt:String):
    Serializable {
}
