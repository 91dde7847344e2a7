/*
 * Groups MPDeliveryRatingData items under a key, heading and displayType, with each string
 * defaulting to empty.
 */
package com.velrevan.search.marketplace.productdetail.model

class MPDeliveryRatingResult {
    var key: String = ""
    var heading: String = ""
    var displayType: String = ""
    var data: ArrayList<MPDeliveryRatingData>? = ArrayList()
}
