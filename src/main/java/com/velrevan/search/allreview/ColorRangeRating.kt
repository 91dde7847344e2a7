/*
 * Maps one JSON range entry with float min and max bounds and a clrCode string; it is
 * Serializable, and toString prints the three fields in order.
 */
package com.velrevan.search.allreview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ColorRangeRating(
	 @Expose @SerializedName(value="min") val min: Float,
	 @Expose @SerializedName(value="max") val max: Float,
	 @Expose @SerializedName(value="clrCode") val clrCode: String
):Serializable{
	override fun toString(): String {
		return "ColorRangeRating(min=$min, max=$max, clrCode=$clrCode)"
	}
}
