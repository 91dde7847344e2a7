/*
 * Wishlist response whose only mapped field is the nullable error block.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

data class MPWishlistModel(
    @SerializedName("error")
    val error: Error?
)
