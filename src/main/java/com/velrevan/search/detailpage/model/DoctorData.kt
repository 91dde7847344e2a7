/*
 * Carries one doctor's card data as decoded by Gson: identity, image and rating strings, plus
 * nested DoctorFee, Available, LineItems and VerticalData objects read from their own JSON keys.
 */
package com.velrevan.search.detailpage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Several property names differ from their wire keys: review fills reviews, d_logo fills
 * doctorLogo and disp_pic fills displayPic. doctorFee and available are declared non-null, while
 * lineItems and verticalData are nullable, so readers of the two lists must handle a missing key.
 */
data class DoctorData(@Expose @SerializedName("name")
                      var name: String?,
                      @Expose @SerializedName("img")
                      var img: String?,
                      @Expose @SerializedName("rating")
                      var rating: String?,
                      @Expose @SerializedName("rating_color")
                      var ratingColor: String?,
                      @Expose @SerializedName("review")
                      var reviews: String?,
                      @Expose @SerializedName("info")
                      var info: String?,
                      @Expose @SerializedName("docid")
                      var docid: String?,
                      @Expose @SerializedName("url")
                      var url: String?,
                      @Expose @SerializedName("d_logo")
                      var doctorLogo: String?,
                      @Expose @SerializedName("disp_pic")
                      var displayPic: String?,
                      @Expose @SerializedName("line_items")
                      var lineItems: ArrayList<LineItems>?,
                      @Expose @SerializedName("doctor_fee") var doctorFee: DoctorFee,
                      @Expose @SerializedName("available") var available: Available,
                      @Expose @SerializedName("vertical_data") var verticalData:ArrayList<VerticalData>?
)
