/*
 * Holds an error value and a results list that starts empty rather than null.
 */
package com.velrevan.search.marketplace.productdetail.model

class MPDeliveryRatingResponse {
    var error: Int? = null
    var results: ArrayList<MPDeliveryRatingResult>? = ArrayList()
}
