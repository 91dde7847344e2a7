/*
 * Describes one service item in a search result list. Its identity rests on ref_id alone.
 */
package com.velrevan.search.detailpage.detailsbean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ref_id, description and view_detail_flag have no defaults, so their keys must appear in the
 * JSON.
 */
@JsonClass(generateAdapter = true)
data class ServiceData(
    @Json(name = "ref_id")
    val ref_id: String,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "description")
    val description: String,
    @Json(name = "image")
    val image: Image? = null,
    @Json(name = "catname")
    val catname: String = "",
    @Json(name = "tags")
    val tags: List<Tags>? = null,
    @Json(name = "price")
    val price: String = "",
    @Json(name = "discount_price")
    val discount_price: String = "",
    @Json(name = "offer_desc")
    val offer_desc: String = "",
    @Json(name = "quantity")
    val quantity: String = "",
    @Json(name = "view_detail_flag")
    val view_detail_flag: Int,
    @Json(name = "event_data")
    val event_data: EventData? = null,
) {
    /**
     * Items sharing a ref_id are equal even if every other field differs, so sets and distinct()
     * keep only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ServiceData::class.java != other.javaClass) return false
        val that = other as ServiceData
        return ref_id == that.ref_id
    }

    /**
     * Hashes only ref_id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return ref_id.hashCode()
    }
}
