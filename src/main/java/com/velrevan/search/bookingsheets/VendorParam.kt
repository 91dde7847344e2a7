/*
 * One sub-vendor parameter of a booking vendor ("vendor_params"), filled by Gson: a request
 * parameter name and its value, which the reschedule request sends as they are.
 */
package com.velrevan.search.bookingsheets

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VendorParam : Serializable {
    @SerializedName("key")
    @Expose
    var key: String = ""

    @SerializedName("value")
    @Expose
    var value: String? = null
}
