/*
 * Wraps the coupon list response as an error code, a message and the coupons under result, all
 * mapped by Gson.
 */
package com.velrevan.search.models.coupons.model

import com.google.gson.annotations.SerializedName

data class CouponCodeModel(
    @SerializedName("err_code")
    val errCode: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result")
    val result: List<CouponList>
)
