/*
 * Gson model for one service row that FlowAdapter reads: name, button text, prices, duration,
 * image URLs, descriptions, quantity and a view details flag. Most setters are private, so only
 * parsing fills them.
 */
package com.velrevan.search.myjdflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceItem {
    @Expose
    @SerializedName("btnText")
    var buttonText: String? = null
        private set

    /**
     * mrpPrice, offerPrice and quantity keep public setters, so code outside parsing can change
     * them; FlowAdapter reads quantity at tap time to compute the next value.
     */
    @Expose
    @SerializedName("sMrpPrice")
    var mrpPrice: String? = null

    @Expose
    @SerializedName("updatedMrpPrice")
    var updatedMrpPrice: String? = null
        private set

    @Expose
    @SerializedName("sOfferPrice")
    var offerPrice: String? = null

    @Expose
    @SerializedName("updatedOfferPrice")
    var updatedOfferPrice: String? = null
        private set

    @Expose
    @SerializedName("sDuration")
    var duration: String? = null
        private set

    @Expose
    @SerializedName("sSdimg")
    var imageUrls: List<String>? = null
        private set

    @Expose
    @SerializedName("sDesc")
    var descriptions: List<DescriptionModel>? = null
        private set

    @Expose
    @SerializedName("qty")
    var quantity: Int? = null

    @Expose
    @SerializedName("sName")
    var name: String? = null
        private set

    @Expose
    @SerializedName("viewDetails")
    var viewDetails: Int? = null
        private set

    @Expose
    @SerializedName("gPeriod")
    private var gPeriod: TextColorItem? = null

    /**
     * Read through getsId; FlowAdapter sends it as the analytics menu_name and to
     * onKeyValueSelected.
     */
    @Expose
    @SerializedName("sId")
    private var serviceId: String? = null

    @Expose
    @SerializedName("dynamicDiscnt")
    private var dynamicDiscount: TextColorItem? = null

    fun getPeriod(): TextColorItem? {
        return gPeriod
    }

    /**
     * Public property over the private dynamicDiscount field, readable and writable by other code.
     */
    var dynamicDiscnt: TextColorItem?
        get() = dynamicDiscount
        set(value) {
            dynamicDiscount = value
        }

    fun getsId(): String? {
        return serviceId
    }
}
