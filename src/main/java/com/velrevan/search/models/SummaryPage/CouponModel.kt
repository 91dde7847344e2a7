/*
 * Holds a coupon's code, discount and text as Gson maps them from JSON; every field defaults to an
 * empty string when the object is built from Kotlin.
 */
package com.velrevan.search.models.SummaryPage

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CouponModel(
    @Expose @SerializedName("coupon_code")
    @Keep
    var couponCode: String = "",
    @Expose @SerializedName("coupon_discount")
    @Keep
    var couponDiscount: String = "",
    @Expose @SerializedName("text")
    @Keep
    var text: String = ""
)
