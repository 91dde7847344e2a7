/*
 * Pairs the wishlist prefill data with a list of image strings, which is read and written under
 * the tobe_fill key.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MPWishlistUrlParams(
    @SerializedName("pre_fill")
    val preFill: MPWishlistPrefill,
    @SerializedName("tobe_fill")
    val img: ArrayList<String>): Serializable
