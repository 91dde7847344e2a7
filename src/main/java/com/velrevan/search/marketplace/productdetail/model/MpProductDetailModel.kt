/*
 * The top-level product detail response: errors, an image path, the product detail and optional
 * serviceability info.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep
import com.velrevan.search.marketplace.model.NonServicableModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only servicebility is declared nullable; without a no-arg constructor, Gson can still leave the
 * other fields null when their keys are absent.
 */
@Keep
data class MpProductDetailModel(
    @SerializedName("errors")
    val errors: Errors,
    @SerializedName("image_path")
    val imagePath: String,
    @SerializedName("productDetail")
    val productDetail: ProductDetail,
    @SerializedName("servicebility")
    val servicebility: NonServicableModel?): Serializable
