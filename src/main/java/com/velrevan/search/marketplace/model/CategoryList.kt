/*
 * Describes one category list entry. The first five fields come from the JSON keys in their c_2
 * annotations, while eventData, impressionjdtracstatus and listpos are set in code.
 */
package com.velrevan.search.marketplace.model

import e.f.d.y.c_2

data class CategoryList(
    @c_2("catId")
    var catId: String?,
    @c_2("category_name")
    val categoryName: String?,
    @c_2("img")
    val img: String?,
    @c_2("percent_offer")
    val percentOffer: String?,
    @c_2("rurl")
    val rurl: String?,
    var eventData: String?,
    var impressionjdtracstatus: String?,
    var listpos: Int?,
)
