/*
 * Clears, reads and updates wishlist entries keyed by string, gives a shipping fee, and requests a
 * retry.
 */
package com.velrevan.search.marketplace

import com.velrevan.search.marketplace.model.MPWishlist

import java.util.HashMap

interface WishlistCallback {
    fun clearWishList()
    fun getWishListArray():HashMap<String,MPWishlist>
    fun updateWishList(wishlist: MPWishlist)
    fun getShippingFee(): Int
    fun retry()
}
