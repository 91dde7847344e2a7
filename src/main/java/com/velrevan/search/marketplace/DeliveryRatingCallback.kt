/*
 * Reports an MPDeliveryRatingData as updated or submitted, and supplies its display text.
 */
package com.velrevan.search.marketplace

import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingData

interface DeliveryRatingCallback {
    fun onRatingUpdated(deliveryRating: MPDeliveryRatingData)
    fun onRatingSubmitted(deliveryRating: MPDeliveryRatingData)
    fun getRatingText(deliveryRating: MPDeliveryRatingData): String
}
