/*
 * Cart result mapping JSON key mp_order_id to a nullable orderid.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

data class ResultCart(
    @SerializedName("mp_order_id")
    val orderid: String?
)
