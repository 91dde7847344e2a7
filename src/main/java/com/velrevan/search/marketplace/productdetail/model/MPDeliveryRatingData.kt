/*
 * Holds one subkey with its display text, both defaulting to empty strings.
 */
package com.velrevan.search.marketplace.productdetail.model

class MPDeliveryRatingData {
    var subkey: String = ""
    var display: String = ""
}
