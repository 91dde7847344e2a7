/*
 * Holds a delivery fee's display text and color, read by Gson and parcelable for passing in
 * Android bundles.
 */
package com.velrevan.search.marketplace.productdetail.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeliveryFee (
        @field:SerializedName("text") val text : String,
        @field:SerializedName("color") val color : String
) : Parcelable
