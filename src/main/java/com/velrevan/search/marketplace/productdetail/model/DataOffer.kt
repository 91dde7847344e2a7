/*
 * Describes one offer record that Gson fills from JSON, matching each property to its
 * @SerializedName key and reading TextTemplate and ThresholdValue as nested objects. Serializable
 * lets the record go through Java serialization, which also needs those two nested types to be
 * serializable.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class DataOffer(
    @SerializedName("applied_on")
    val appliedOn: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("discount_tag")
    val discountTag: String,
    @SerializedName("discount_type")
    val discountType: String,
    @SerializedName("discount_value")
    val discountValue: String,
    @SerializedName("discount_value_max")
    val discountValueMax: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("img_ar")
    val imgAr: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("offer_category")
    val offerCategory: String,
    @SerializedName("text_template")
    val textTemplate: TextTemplate,
    @SerializedName("threshold_type")
    val thresholdType: String,
    @SerializedName("threshold_value")
    val thresholdValue: ThresholdValue,
    @SerializedName("tnc")
    val tnc: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("storetext")
  val storetext: String): Serializable
