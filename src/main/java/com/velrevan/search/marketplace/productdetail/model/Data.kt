/*
 * Gson model of a single record that mixes location fields, display text and integer flags. Nearly
 * every value arrives as a string, including coordinates and rating, so any numeric use needs
 * parsing first.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

    /**
     * The extra indentation has no effect, and Data is still a top-level class in this package.
     */
    @Keep
    data class Data(
        @SerializedName("area")
        val area: String,
        @SerializedName("attr_data")
        val attrData: List<String>,
        @SerializedName("buybox")
        val buybox: Int,
        @SerializedName("city")
        val city: String,
        @SerializedName("delivery_txt")
        val deliveryTxt: String,
        @SerializedName("discount_txt")
        val discountTxt: String,
        @SerializedName("docid")
        val docid: String,
        @SerializedName("isaddtocart")
        val isaddtocart: Int,
        @SerializedName("landmark")
        val landmark: String,
        @SerializedName("lat")
        val lat: String,
        @SerializedName("long")
        val long: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("paidstatus")
        val paidstatus: String,
        @SerializedName("pincode")
        val pincode: String,
        @SerializedName("rating")
        val rating: String,
        @SerializedName("sharedt_url")
        val sharedtUrl: String
    ) : Serializable
