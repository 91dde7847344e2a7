/*
 * Holds one category record read through Gson, mapping JSON keys such as national_catid and Script
 * to nullable fields that default to null.
 */
package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName

data class BestDealQna(
    @SerializedName("national_catid") val nationalCatid: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("route_ncatid") val routeNcatid: Int? = null,
    @SerializedName("route_catname") val routeCatname: String? = null,
    @SerializedName("Script") val Script: String? = null
)
