/*
 * Gson model pairing a cart status code with a quantity, both mutable.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CartStatus(
    @SerializedName("status")
    var status: Int,
    @SerializedName("qty")
    var qty: Int
):Serializable
