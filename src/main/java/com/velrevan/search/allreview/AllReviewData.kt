/*
 * Holds the review section's colour ranges, popular tags and report reasons, each field bound by
 * @SerializedName to its JSON key. It is Serializable, and only clrRange is a nullable var that
 * can be replaced after parsing.
 */
package com.velrevan.search.allreview

import com.velrevan.search.reveiwnew.model.ReviewTags
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllReviewData(
	@Expose @SerializedName(value="clrRange") var clrRange:java.util.ArrayList<ColorRangeRating>?,
	@Expose @SerializedName(value="popTags") val popTags:java.util.ArrayList<ReviewTags>,
	@Expose @SerializedName(value="reportReasons") val reportReasons:java.util.ArrayList<ReportReason>
): Serializable {
	/**
	 * The printed label reads AllReviewDataClass, not the class name.
	 */
	override fun toString(): String {
		return "AllReviewDataClass(clrRange=$clrRange, popTags=$popTags, reportReasons=$reportReasons)"
	}
}
