/*
 * Gson target for one section: its key and ncatId, its result items, and optional safety and
 * banner blocks.
 */
package com.velrevan.search.myjdflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SectionModel() {

    /**
     * Being lateinit, key throws UninitializedPropertyAccessException if read before Gson sets it.
     */
    @SerializedName("key")
    @Expose
    lateinit var key: String
    @SerializedName("ncatid")
    @Expose
    lateinit var ncatId: String
    @SerializedName("result")
    @Expose
    var result: ArrayList<ServiceItem>? = null
    @SerializedName("covid")
    @Expose
    var covid: SafetyModel? = null
    @SerializedName("banner")
    @Expose
    var banner: BannerModel2? = null
}
