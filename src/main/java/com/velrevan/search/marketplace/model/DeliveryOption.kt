/*
 * Gson-mapped option with JSON keys d, h, k and txt, plus two mutable flags.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * txt is matched by field name, and isSelected and isFirstTime can be changed after parsing.
 */
data class DeliveryOption(
    @SerializedName("d")
    val d: String?,
    @SerializedName("h")
    val h: String?,
    @SerializedName("k")
    val k: String?,
    val txt: String?,
    var isSelected:Boolean=false,
    var isFirstTime:Boolean=true
)
