/*
 * Carries one catalogue item's text, image, price, quantity, offer, add-on and tag fields as
 * decoded from JSON.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each string falls back to an empty string when its key is missing, and the add-on and tag lists
 * fall back to null. Prices stay strings for callers to parse.
 */
@JsonClass(generateAdapter = true)
data class ServiceCatalogeResult(
    @Json(name = "name")
    val name: String = "",

    @Json(name = "description")
    val description: String = "",

    @Json(name = "image")
    val image: String = "",

    @Json(name = "price")
    val price: String = "",

    @Json(name = "quantity")
    val quantity: String = "",

    @Json(name = "discount_price")
    val discount_price: String = "",

    @Json(name = "offer_desc")
    val offer_desc: String = "",

    @Json(name = "addonDet")
    val addonDet: List<AddonDet>? = null,

    @Json(name = "tags")
    val tags: List<Tags>? = null
)
