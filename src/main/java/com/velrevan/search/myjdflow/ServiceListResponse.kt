/*
 * Holds the Gson-parsed service list reply: view, header, previous order, discount filters,
 * category id and the sections in data. Setters are private, so values come only from
 * deserialization.
 */
package com.velrevan.search.myjdflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceListResponse {
    @Expose
    @SerializedName("view")
    var view: String? = null
        private set

    @Expose
    @SerializedName("prevOrder")
    var previousOrder: OrderSummary? = null
        private set

    @Expose
    @SerializedName("header")
    var header: String? = null
        private set

    @Expose
    @SerializedName("dd")
    var discounts: List<FilterModel>? = null
        private set

    @Expose
    @SerializedName("ncatid")
    var ncatid: String? = null
        private set

    @Expose
    @SerializedName("data")
    var data: ArrayList<SectionModel>? = null
        private set
}
