/*
 * Holds a product page's wishlist control as parsed by Gson.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isWishlisted is the only var, so the state can be flipped in place, which also changes this data
 * class's equals and hashCode.
 */
@Keep
data class WishlistData(
        @SerializedName("action_url") val actionUrl: String,
        @SerializedName("action_type") val actionType: String,
        @SerializedName("img") val img: String,
        @SerializedName("is_wishlisted") var isWishlisted: Int,
        @SerializedName("urlParams") val urlParams: MPWishlistUrlParams,

):Serializable
