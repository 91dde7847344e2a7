/*
 * Describes one category list entry. The first five fields come from the JSON keys in their
 * SerializedName annotations, while eventData, impressionjdtracstatus and listpos are set in code.
 */
package com.velrevan.search.marketplace.model

import com.google.gson.annotations.SerializedName

data class CategoryList(
    @SerializedName("catId")
    var catId: String?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("percent_offer")
    val percentOffer: String?,
    @SerializedName("rurl")
    val rurl: String?,
    var eventData: String?,
    var impressionjdtracstatus: String?,
    var listpos: Int?,
)
