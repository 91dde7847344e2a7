/*
 * A Gson model that pairs a key with its list of PriceFilterModel results, read from the key and
 * result fields.
 */
package com.velrevan.search.ondemandservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultGroup {

    @SerializedName("key")
    @Expose
    var key: String? = null

    @SerializedName("result")
    @Expose
    var result: List<PriceFilterModel>? = null

}
