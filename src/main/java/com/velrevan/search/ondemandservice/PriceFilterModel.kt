/*
 * Carries a price filter's price strings and label, read from keys "price" and "lbl".
 */
package com.velrevan.search.ondemandservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PriceFilterModel {
    @SerializedName("price")
    @Expose
    var prices: List<String>? = null

    @SerializedName("lbl")
    @Expose
    var label: String? = null
}
