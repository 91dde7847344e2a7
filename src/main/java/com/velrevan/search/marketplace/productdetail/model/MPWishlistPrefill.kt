/*
 * Carries the product fields that prefill a wishlist entry, all kept as strings. Because every
 * parameter has a default, Kotlin emits a no-arg constructor, so Gson leaves keys missing from the
 * JSON as empty strings. Serializable lets the object travel in an Intent or Bundle.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MPWishlistPrefill(
    @SerializedName("vertical")
    var vertical: String = "",
    @SerializedName("dc_pid")
    var dcPid: String = "",
    @SerializedName("pb_pid")
    var pbPid: String = "",
    @SerializedName("product_displayname")
    var productDisplayname: String = "",
    @SerializedName("psv_node_id")
    var psvNodeId: String = "",
    @SerializedName("psv_node_name")
    var psvNodeName: String = "",
    @SerializedName("image_url")
    var imageUrl: String = "",
    @SerializedName("mrp")
    var mrp: String = "",
    @SerializedName("selling_price")
    var sellingPrice: String = "",
    @SerializedName("rating")
    var rating: String = "",
    @SerializedName("review")
    var review: String = "",
    @SerializedName("device_src")
    var deviceSrc: String = ""
): Serializable
