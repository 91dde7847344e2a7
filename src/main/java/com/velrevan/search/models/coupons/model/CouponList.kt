/*
 * Describes one coupon from the coupon list response, with its code, images, titles, description
 * and expiry read by Gson from snake_case keys.
 */
package com.velrevan.search.models.coupons.model

import com.google.gson.annotations.SerializedName

data class CouponList(

    @SerializedName("applied")
    val applied: Int?,
    @SerializedName("banner_image")
    val bannerImage: String?,
    @SerializedName("coupon_code")
    val couponCode: String,
    @SerializedName("coupon_description")
    val couponDescription: String,
    @SerializedName("coupon_title")
    val couponTitle: String?,
    @SerializedName("coupon_type")
    val couponType: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("expired_time")
    val expiredTime: String?,
    @SerializedName("small_image")
    val smallImage: String?,
    @SerializedName("title")
    val title: String?,
    var isCouponApplied: Boolean = false
)
