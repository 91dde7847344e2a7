/*
 * Groups store entries under a heading; data starts empty but can be set to null.
 */
package com.velrevan.search.marketplace.productdetail.model

class MPDetailsStoreOffers {

    var heading: String = ""
    var count: String = ""
    var data: ArrayList<MPDetailsStoreData>? = ArrayList()
}
