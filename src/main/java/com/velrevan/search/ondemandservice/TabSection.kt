/*
 * Gson model for one section: a header text, a sub text with its background color, and a list of
 * ResultGroup entries read from the "data" key.
 */
package com.velrevan.search.ondemandservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabSection {
    @SerializedName("headerText")
    @Expose
    var headerText: String? = null
    @SerializedName("subText")
    @Expose
    var subText: String? = null
    @SerializedName("subTextBgColor")
    @Expose
    var subTextBgColor: String? = null
    @SerializedName("data")
    @Expose
    var data: List<ResultGroup>? = null
    /** The response's err_code, set by the parser rather than by Gson. */
    var popularErrCode: Int? = null

    // The value is accepted but not kept.
    fun setIsIgnored(isIgnored: Int?) {
    }
}
