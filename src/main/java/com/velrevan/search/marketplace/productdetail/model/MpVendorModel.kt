/*
 * Wraps the vendor results; isApiSuccess is outside the constructor, so copy() resets it to false.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MpVendorModel(
    @SerializedName("results")
    val results: Results
): Serializable{

    var isApiSuccess = false
}
