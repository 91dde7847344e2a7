/*
 * Clears, reads and updates wishlist entries keyed by string, gives their count, and requests a
 * retry.
 */
package com.velrevan.search.marketplace

import com.velrevan.search.marketplace.model.MPWishlist

import java.util.HashMap

interface WishlistCallback {
    fun onWishlistCleared()
    fun getWishlistItems(): HashMap<String, MPWishlist>
    fun addWishlistItem(id: MPWishlist)
    fun getWishlistCount(): Int
    fun retry()
}
