/*
 * Holds rating state for one document id: two integer flags, a rating string, a private review
 * string and the doc id. It round-trips through a Parcel with the five fields in a fixed order.
 * The two flags are boxed so that a missing value stays null.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReviewRating : Serializable, Parcelable {
    @SerializedName("isRating")
    @Expose
    var isRating: Int? = null
        private set

    @SerializedName("isRatingPresent")
    @Expose
    var isRatingPresent: Int? = null
        private set

    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("review")
    @Expose
    private var review: String? = null

    @SerializedName("docid")
    @Expose
    var docId: String? = null
        private set

    constructor()
    constructor(parcel: Parcel) : this() {
        // readValue followed by a safe cast keeps a null flag null. writeValue records null as its
        // own type tag rather than as zero.
        isRating = parcel.readValue(Int::class.java.classLoader) as? Int
        isRatingPresent = parcel.readValue(Int::class.java.classLoader) as? Int
        rating = parcel.readString()
        review = parcel.readString()
        docId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isRating)
        parcel.writeValue(isRatingPresent)
        parcel.writeString(rating)
        parcel.writeString(review)
        parcel.writeString(docId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewRating> {
        override fun createFromParcel(parcel: Parcel): ReviewRating {
            return ReviewRating(parcel)
        }

        override fun newArray(size: Int): Array<ReviewRating?> {
            return arrayOfNulls(size)
        }
    }
}
