/*
 * A store's id, name, image and count with its offer items; data starts empty but can be set to
 * null.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.velrevan.search.marketplace.model.DatumMP

class MPDetailsStoreData {

    var docid: String = ""
    var companyname: String = ""
    var img: String = ""
    var count: String = ""
    var data: ArrayList<DatumMP>? = ArrayList()
}
